/*
 * Keeps one User in memory, loaded from the user DAO on first use, and exposes the subscription
 * flag, per-video progress and favorites on it. Each change builds a new list, sets it on the User
 * and saves the whole User. Progress and favorite changes then post an EventBus event so listeners
 * can refresh. The favorite and recent-progress video lists are resolved through PlaylistManager
 * and handed to the VideoListCallback on the calling thread before the load method returns.
 */
package user;

import android.app.Activity;

import app.data.PlaylistManager;
import app.prompts.AlertDialogs;
import app.prompts.ReviewPrompter;

import brightcove.Video2;

import events.FavoriteChangedEvent;
import events.ProgressChangedEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The one stored user: subscribed flag, play progress per video and favorites. Reads and writes
 * go straight to the user database, which allows the main thread.
 */
public final class UserHelper {
    public static final Companion Companion = new Companion();
    private static final UserHelper INSTANCE = new UserHelper();
    private static final String USER_NAME = "user";
    public static final int MAX_FAVORITES = 20;
    /**
     * Loaded once by getUser and reused afterwards; every setter works on this same object.
     */
    private User user;

    private UserHelper() {
    }

    public static UserHelper getInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public UserHelper getInstance() {
            return UserHelper.getInstance();
        }
    }

    public interface VideoListCallback {
        void onVideosLoaded(List<? extends Video2> videos);
    }

    private User getUser() {
        if (user == null) {
            List<User> users = PlaylistManager.getInstance().getUserDao().getAll();
            // With no stored row, a new unsubscribed user with empty lists is used, and it is
            // written only when a setter calls save. With several rows, the first one returned is
            // taken.
            user = users.isEmpty() ? new User(USER_NAME, false, new ArrayList<>(), new ArrayList<>()) : users.get(0);
        }
        return user;
    }

    private void save() {
        // Saves the cached User whole. Every caller goes through getUser first, so user is set by
        // then.
        PlaylistManager.getInstance().getUserDao().save(user);
    }

    public boolean isSubscribed() {
        return Boolean.TRUE.equals(getUser().getSubscribed());
    }

    public void setUserSubscribed(boolean subscribed) {
        getUser().setSubscribed(subscribed);
        save();
    }

    /**
     * Milliseconds played, or 0 for a video never played.
     */
    public int getProgress(String videoId) {
        for (PlayProgress item : getUser().getProgressItems()) {
            if (item.getVideoId().equals(videoId)) {
                // The stored long is cast to int; the first entry with a matching id wins.
                return (int) item.getPlayProgress();
            }
        }
        return 0;
    }

    public void setProgress(String videoId, long progress) {
        // Copies the other videos' entries, so the new list replaces the old one instead of
        // mutating it.
        List<PlayProgress> items = new ArrayList<>();
        for (PlayProgress item : getUser().getProgressItems()) {
            if (!item.getVideoId().equals(videoId)) {
                items.add(item);
            }
        }
        // Appended last and stamped now, so loadProgressVideos lists this video first.
        items.add(new PlayProgress(videoId, progress, new Date()));
        getUser().setProgressItems(items);
        save();
        EventBus.getDefault().post(new ProgressChangedEvent());
    }

    public boolean isFavorite(String videoId) {
        for (Favorite item : getUser().getFavoriteItems()) {
            if (item.getVideoId().equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * At the limit, the user is told so and nothing is added.
     */
    public void addFavorite(Activity activity, Video2 video) {
        // Adding a video that is already a favorite does nothing and posts no event.
        if (isFavorite(video.getId())) {
            return;
        }
        // With MAX_FAVORITES at 20, a 21st distinct video is refused: a size of 20 is at least 20,
        // so the alert shows.
        if (getUser().getFavoriteItems().size() >= MAX_FAVORITES) {
            AlertDialogs.showFavoriteAlert(activity);
            return;
        }
        List<Favorite> items = new ArrayList<>(getUser().getFavoriteItems());
        items.add(new Favorite(video.getId(), video.getName()));
        getUser().setFavoriteItems(items);
        save();
        EventBus.getDefault().post(new FavoriteChangedEvent());
        // Reached only after a favorite has actually been added and its change event posted.
        ReviewPrompter.getInstance().onFavoriteAdded(activity);
    }

    public void removeFavorite(String videoId) {
        // Removes every entry with this id. An unknown id still saves and posts the event.
        List<Favorite> items = new ArrayList<>();
        for (Favorite item : getUser().getFavoriteItems()) {
            if (!item.getVideoId().equals(videoId)) {
                items.add(item);
            }
        }
        getUser().setFavoriteItems(items);
        save();
        EventBus.getDefault().post(new FavoriteChangedEvent());
    }

    /**
     * Favorites in the order they were added; videos not in the loaded playlists are left out.
     */
    public void loadFavoriteVideos(VideoListCallback callback) {
        List<Video2> videos = new ArrayList<>();
        for (Favorite item : getUser().getFavoriteItems()) {
            Video2 video = PlaylistManager.getInstance().findVideoById(item.getVideoId());
            if (video != null) {
                videos.add(video);
            }
        }
        callback.onVideosLoaded(videos);
    }

    /**
     * Played videos, the most recently played first.
     */
    public void loadProgressVideos(VideoListCallback callback) {
        List<PlayProgress> items = new ArrayList<>(getUser().getProgressItems());
        // Newest lastUpdate first: entries saved at 10:00 and 10:05 come out as 10:05, then 10:00.
        // Videos PlaylistManager cannot find are skipped after sorting.
        items.sort((a, b) -> b.getLastUpdate().compareTo(a.getLastUpdate()));
        List<Video2> videos = new ArrayList<>();
        for (PlayProgress item : items) {
            Video2 video = PlaylistManager.getInstance().findVideoById(item.getVideoId());
            if (video != null) {
                videos.add(video);
            }
        }
        callback.onVideosLoaded(videos);
    }
}
