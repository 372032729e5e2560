/*
 * Predicate for searchVideos that keeps a video when Video2.videoMatch2 returns true for it and
 * the query fixed at construction.
 */
package app.data;

import brightcove.Video2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class VideoIdMatcher extends Lambda<Boolean> implements Function1<Video2, Boolean> {
    final String query;

    VideoIdMatcher(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public final Boolean invoke(Video2 video) {
        boolean result = Video2.videoMatch2(video, this.query);
        return result;
    }
}
