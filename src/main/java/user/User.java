/*
 * A single Room row holds the whole user state. UserHelper reads the first stored row, or builds
 * one named "user" when none exists, changes it in memory and saves the whole row after each
 * change. UserHelper replaces the list fields with new lists rather than editing them in place.
 */
package user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * The stored user: subscribed flag, play progress and favorites (kept as JSON lists).
 */
@Entity(tableName = "MTUser")
public final class User {

    @PrimaryKey
    @NonNull
    private final String name;

    /**
     * Boxed, so a stored null survives a round trip; UserHelper.isSubscribed treats null like
     * false.
     */
    private Boolean subscribed;

    @NonNull
    private List<PlayProgress> progressItems;

    @NonNull
    private List<Favorite> favoriteItems;

    public User(String name, Boolean subscribed, List<PlayProgress> progressItems, List<Favorite> favoriteItems) {
        this.name = name;
        this.subscribed = subscribed;
        this.progressItems = progressItems;
        this.favoriteItems = favoriteItems;
    }

    public String getName() {
        return name;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public List<PlayProgress> getProgressItems() {
        return progressItems;
    }

    public void setProgressItems(List<PlayProgress> progressItems) {
        this.progressItems = progressItems;
    }

    public List<Favorite> getFavoriteItems() {
        return favoriteItems;
    }

    public void setFavoriteItems(List<Favorite> favoriteItems) {
        this.favoriteItems = favoriteItems;
    }
}
