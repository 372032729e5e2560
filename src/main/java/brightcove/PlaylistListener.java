/*
 * Callbacks for playlist loads: each playlist, the full list, or an error.
 */
package brightcove;

import java.util.List;

public interface PlaylistListener {
    void onPlaylists(List<Playlist> playlists);

    void onPlaylist(Playlist playlist);

    void onError(Error error);
}
