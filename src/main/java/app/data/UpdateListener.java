package app.data;

/**
 * Told by PlaylistManager when its playlists change.
 */
public interface UpdateListener {

    void onUpdate(UpdateEvent event);
}
