package app.data;

import brightcove.Video2;

import java.util.List;

import y8.l_2;

import z8.g_2;

/**
 * Identity mapping so filtering runs per video over allVideos.
 */
final class VideoListToIterable extends g_2<Iterable<? extends Video2>>
        implements l_2<List<? extends Video2>, Iterable<? extends Video2>> {

    public static final VideoListToIterable INSTANCE = new VideoListToIterable();

    VideoListToIterable() {
        super(1);
    }

    @Override
    public final Iterable<Video2> b(List<? extends Video2> items) {
        return (Iterable<Video2>) items;
    }
}
