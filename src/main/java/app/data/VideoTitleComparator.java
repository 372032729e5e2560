/*
 * Orders videos by their playlist's name, and by video name within the same playlist, using
 * case-sensitive String.compareTo. sortVideos uses it. Every video needs a playlist and non-null
 * names, or a NullPointerException follows.
 */
package app.data;

import brightcove.Video2;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class VideoTitleComparator extends Lambda<Integer> implements Function2<Video2, Video2, Integer> {

    public static final VideoTitleComparator INSTANCE = new VideoTitleComparator();

    VideoTitleComparator() {
        super(2);
    }

    @Override
    public final Integer invoke(Video2 video1, Video2 video2) {
        int result;
        // Example: videos Limits and Derivatives in one playlist sort Derivatives first. A video
        // in Algebra comes before one in Calculus, whatever the videos' own names.
        if (Objects.equals(video1.getPlaylist().getId(), video2.getPlaylist().getId())) {
            result = video1.getName().compareTo(video2.getName());
        } else {
            result = (video1.getPlaylist().getName()).compareTo(video2.getPlaylist().getName());
        }
        return result;
    }
}
