package app.data;

import brightcove.Playlist;

import y8.l_2;

import z8.g_2;

/**
 * Filter for filterPlaylists; the test is Playlist.matchesId with the query.
 */
final class PlaylistNameMatcher extends g_2<Boolean> implements l_2<Playlist, Boolean> {
    final String query;

    PlaylistNameMatcher(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public final Boolean b(Playlist video) {
        return Playlist.matchesId(video, this.query);
    }
}
