/*
 * Predicate for filterPlaylists that accepts a playlist when Playlist.matchesId returns true for
 * it and the query given at construction.
 */
package app.data;

import brightcove.Playlist;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class PlaylistNameMatcher extends Lambda<Boolean> implements Function1<Playlist, Boolean> {
    final String query;

    PlaylistNameMatcher(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public final Boolean invoke(Playlist video) {
        return Playlist.matchesId(video, this.query);
    }
}
