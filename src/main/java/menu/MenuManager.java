/*
 * Drives the startup load. loadMenu fetches the remote config with Retrofit; loadPlaylists stores
 * it in ConfigManager and asks BrightcoveStore for every course playlist, and the store's
 * callbacks become PROGRESS, UPDATE or FAIL events. The finished list, in catalog order, is handed
 * to PlaylistManager before UPDATE fires. progress and maxProgress are shared state reset on each
 * config load.
 */
package menu;

import android.app.Activity;

import app.data.PlaylistManager;
import app.menu.ConfigManager;
import app.menu.CourseService;
import app.menu.RemoteConfig;

import brightcove.BrightcoveStore;
import brightcove.Playlist;
import brightcove.PlaylistListener;

import com.velrevex.mathtutor.mathtutor.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads the remote config and the playlists of its courses, and tells the listeners how far it
 * got. Events may come from any thread.
 */
public final class MenuManager {
    private static final MenuManager INSTANCE = new MenuManager();
    private final List<MenuListener> listeners = new CopyOnWriteArrayList<>();
    private int maxProgress;
    private int progress;

    private MenuManager() {
    }

    public static MenuManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MenuListener listener) {
        // A listener added twice is kept once, so it gets each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MenuListener listener) {
        listeners.remove(listener);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void loadMenu(Activity activity) {
        // START goes out synchronously on the caller's thread, before any network work.
        notifyListeners("START", Collections.emptyMap());
        try {
            String url = activity.getString(R.string.config_url);
            // The server setting replaces scheme and host, keeping the path.
            String server = System.getProperty("mathtutor.server");
            if (server != null) {
                url = server + URI.create(url).getRawPath();
            }
            // Retrofit needs a base URL ending in a slash, so the host root is used and the full
            // config URL is passed to fetchCourse. A malformed URL makes URI.create or HttpUrl.get
            // throw, and the catch below turns that into FAIL.
            CourseService service = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(url).resolve("/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(CourseService.class);
            service.fetchCourse(url).enqueue(new Callback<RemoteConfig>() {
                @Override
                public void onResponse(Call<RemoteConfig> call, Response<RemoteConfig> response) {
                    if (response.isSuccessful()) {
                        loadPlaylists(response.body());
                    } else {
                        // A non-2xx reply is reported with its code and message, for example HTTP
                        // 404 Not Found.
                        fail(new Exception("HTTP " + response.code() + " " + response.message()));
                    }
                }

                @Override
                public void onFailure(Call<RemoteConfig> call, Throwable t) {
                    fail(t);
                }
            });
        } catch (Exception e) {
            fail(e);
        }
    }

    private void loadPlaylists(RemoteConfig config) {
        try {
            ConfigManager.getInstance().setConfig(config);
            // A null body or a missing catalog throws NullPointerException here, which the catch
            // below reports as FAIL.
            List<String> ids = config.getCatalog().collectPlaylistIds();
            // maxProgress holds the id count, against which listeners can measure the PROGRESS
            // count.
            maxProgress = ids.size();
            progress = 0;
            BrightcoveStore.getInstance().getPlaylists(ids, new PlaylistListener() {
                @Override
                public void onPlaylists(List<Playlist> playlists) {
                    // Playlists arrive in any order; the catalog's order is kept.
                    List<Playlist> ordered = new ArrayList<>();
                    // Each id picks every returned playlist with that id. An id with no playlist
                    // is skipped, and an id listed twice in the catalog adds its playlist twice.
                    for (String id : ids) {
                        for (Playlist playlist : playlists) {
                            if (id.equals(playlist.getId())) {
                                ordered.add(playlist);
                            }
                        }
                    }
                    PlaylistManager manager = PlaylistManager.getInstance();
                    // The featured screen leads with the first course and lists them all.
                    manager.setHeroPlaylists(ordered.subList(0, Math.min(1, ordered.size())));
                    manager.setLandingPlaylists(ordered);
                    manager.setAllPlaylists(ordered);
                    // UPDATE fires only after all three PlaylistManager lists are set, so
                    // listeners reading them see the new data.
                    notifyListeners("UPDATE", Collections.emptyMap());
                }

                @Override
                public void onPlaylist(Playlist playlist) {
                    progress++;
                    notifyListeners("PROGRESS", Collections.singletonMap("PROGRESS", progress));
                }

                @Override
                public void onError(Error error) {
                    fail(error);
                }
            });
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Throwable cause) {
        // Every failure reaches listeners as a new Error carrying only the cause's message, which
        // may be null; the original stack trace is not passed on.
        notifyListeners("FAIL", Collections.singletonMap("error", new Error(cause.getMessage())));
    }

    private void notifyListeners(String type, Map<String, Object> data) {
        MenuListener.MenuEvent event = new MenuListener.MenuEvent(type, data);
        // The copy-on-write list lets a listener remove itself during this loop without disturbing
        // it.
        for (MenuListener listener : listeners) {
            listener.onMenuEvent(event);
        }
    }
}
