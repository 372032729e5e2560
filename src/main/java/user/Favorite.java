/*
 * Immutable pair of a video id and a title. UserHelper builds one from a video's id and name when
 * it adds a favorite, and matches favorites by videoId alone.
 */
package user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video the user marked as favorite.
 */
@Entity
public final class Favorite {

    @PrimaryKey
    @NonNull
    private final String videoId;

    @NonNull
    private final String title;

    public Favorite(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
