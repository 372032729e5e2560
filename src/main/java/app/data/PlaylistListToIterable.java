package app.data;

import brightcove.Playlist;

import java.util.List;

import y8.l_2;

import z8.g_2;

/**
 * Identity mapping that lets the stream emit each playlist of the list separately.
 */
final class PlaylistListToIterable extends g_2<Iterable<? extends Playlist>>
        implements l_2<List<? extends Playlist>, Iterable<? extends Playlist>> {

    public static final PlaylistListToIterable INSTANCE = new PlaylistListToIterable();

    PlaylistListToIterable() {
        super(1);
    }

    @Override
    public final Iterable<Playlist> b(List<? extends Playlist> playlistList) {
        return (Iterable<Playlist>) playlistList;
    }
}
