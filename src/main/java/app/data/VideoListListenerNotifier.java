/*
 * Function1 that passes the list built by searchVideos to a VideoListListener. invoke casts its
 * untyped argument to a video list and returns Unit.INSTANCE, as Kotlin functions with no result
 * must.
 */
package app.data;

import brightcove.Video2;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class VideoListListenerNotifier extends Lambda implements Function1 {
    final PlaylistManager.VideoListListener listener;

    VideoListListenerNotifier(PlaylistManager.VideoListListener listener) {
        super(1);
        this.listener = listener;
    }

    public final void notifyVideos(List<? extends Video2> results) {
        this.listener.onVideosFound(results);
    }

    @Override
    public Object invoke(Object o) {
        notifyVideos((List<? extends Video2>) o);
        return Unit.INSTANCE;
    }
}
