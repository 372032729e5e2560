package app.data;

import brightcove.Video2;

import java.util.List;

import o8.t_2;

import y8.l_2;

import z8.g_2;

/**
 * Receives all results at once; the cast assumes the upstream emits a List of Video2.
 */
final class VideoListListenerNotifier extends g_2 implements l_2 {
    final PlaylistManager.VideoListListener listener;

    VideoListListenerNotifier(PlaylistManager.VideoListListener listener) {
        super(1);
        this.listener = listener;
    }

    public final void notifyVideos(List<? extends Video2> results) {
        this.listener.onVideosFound(results);
    }

    @Override
    public Object b(Object o) {
        notifyVideos((List<? extends Video2>) o);
        return t_2.a;
    }
}
