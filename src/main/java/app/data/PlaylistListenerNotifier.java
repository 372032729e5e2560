package app.data;

import brightcove.Playlist;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Hands each matching playlist to the listener. The returned Unit is discarded by acceptPlaylist.
 */
final class PlaylistListenerNotifier extends Lambda implements Function1 {
    final PlaylistManager.PlaylistListener listener;

    PlaylistListenerNotifier(PlaylistManager.PlaylistListener listener) {
        super(1);
        this.listener = listener;
    }

    public final void notifyPlaylist(Playlist playlist) {
        this.listener.onPlaylistUpdated(playlist);
    }

    @Override
    public Object invoke(Object o) {
        notifyPlaylist((Playlist) o);
        return Unit.INSTANCE;
    }
}
