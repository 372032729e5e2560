package app.data;

import brightcove.Playlist;

import o8.t_2;

import y8.l_2;

import z8.g_2;

/**
 * Hands each matching playlist to the listener. The returned t_2.a is discarded by acceptPlaylist.
 */
final class PlaylistListenerNotifier extends g_2 implements l_2 {
    final PlaylistManager.PlaylistListener listener;

    PlaylistListenerNotifier(PlaylistManager.PlaylistListener listener) {
        super(1);
        this.listener = listener;
    }

    public final void notifyPlaylist(Playlist playlist) {
        this.listener.onPlaylistUpdated(playlist);
    }

    @Override
    public Object b(Object o) {
        notifyPlaylist((Playlist) o);
        return t_2.a;
    }
}
