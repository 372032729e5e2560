/*
 * Identity function that lets flatMapIterable in searchVideos emit each video of allVideos on its
 * own. It returns the same list object, and the stateless INSTANCE is shared.
 */
package app.data;

import brightcove.Video2;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class VideoListToIterable extends Lambda<Iterable<? extends Video2>>
        implements Function1<List<? extends Video2>, Iterable<? extends Video2>> {

    public static final VideoListToIterable INSTANCE = new VideoListToIterable();

    VideoListToIterable() {
        super(1);
    }

    @Override
    public final Iterable<Video2> invoke(List<? extends Video2> items) {
        return (Iterable<Video2>) items;
    }
}
