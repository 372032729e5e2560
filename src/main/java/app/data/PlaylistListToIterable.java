/*
 * Identity function that hands a playlist list back as an Iterable, so flatMapIterable in
 * PlaylistManager.filterPlaylists can emit each playlist on its own. The shared INSTANCE holds no
 * state, and super(1) declares an arity of one.
 */
package app.data;

import brightcove.Playlist;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class PlaylistListToIterable extends Lambda<Iterable<? extends Playlist>>
        implements Function1<List<? extends Playlist>, Iterable<? extends Playlist>> {

    public static final PlaylistListToIterable INSTANCE = new PlaylistListToIterable();

    PlaylistListToIterable() {
        super(1);
    }

    @Override
    public final Iterable<Playlist> invoke(List<? extends Playlist> playlistList) {
        return (Iterable<Playlist>) playlistList;
    }
}
