/*
 * Exercises the shared PlaylistManager with playlists built from JSON through Gson. The tests
 * cover merging the hero, landing and full lists, replacing a playlist by id, filtering, searching
 * and sorting videos. Each test uses its own ids, so playlists left by other tests cannot match.
 * searchVideos and filterPlaylists answer asynchronously, so each test waits for their results
 * before asserting.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import brightcove.Playlist;
import brightcove.Video2;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {
    private final PlaylistManager manager = PlaylistManager.getInstance();
    private List<? extends Video2> found;

    // Each video is given as "id name".
    private static Playlist playlist(String id, String name, String... videos) {
        // Ids and names are pasted into the JSON unescaped, so they must not contain quotes or
        // backslashes.
        StringBuilder json = new StringBuilder("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"videos\":[");
        for (String video : videos) {
            // Splits at the first space only: "pmA2 Two" gives id pmA2 and name Two, and a name
            // may contain spaces.
            String[] parts = video.split(" ", 2);
            // A comma goes before every video except the first, which is detected by the builder
            // still ending with '['.
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":\"").append(parts[0]).append("\",\"name\":\"").append(parts[1]).append("\"}");
        }
        return new Gson().fromJson(json + "]}", Playlist.class);
    }

    @Test
    public void playlistsMergedThriceListEachVideoOnceEvenWhenSharedAndListenersHearOneUpdate() throws Exception {
        // pmA2 is in both playlists, each with its own object.
        List<Playlist> playlists = new ArrayList<>(Arrays.asList(
                playlist("pmA", "Quux A", "pmA1 One", "pmA2 Two"), playlist("pmB", "Quux B", "pmB1 Three", "pmA2 Two")));
        List<UpdateEvent> events = new ArrayList<>();
        UpdateListener listener = events::add;
        manager.addListener(listener);
        // Clears anything recorded before the three setters run.
        events.clear();
        // The order MenuManager uses.
        manager.setHeroPlaylists(playlists.subList(0, 1));
        manager.setLandingPlaylists(playlists);
        manager.setAllPlaylists(playlists);
        manager.removeListener(listener);
        // Three setter calls must produce exactly one UPDATE event.
        assertEquals(Arrays.asList(UpdateEvent.UPDATE), events);

        manager.searchVideos("quux", videos -> found = videos);
        Await.until(1000, () -> found != null);
        // Both playlist names contain "Quux" and pmA2 is in both, yet only three videos come back:
        // pmA1, pmA2 and pmB1.
        assertEquals(3, found.size());
    }

    @Test
    public void aPlaylistWithAKnownIdReplacesTheOldOneAndItsVideosAndAFinishedFilterIsLetGo() throws Exception {
        Playlist old = playlist("pmC", "Gamma", "pmC1 Old");
        manager.setPlaylist(old);
        // assertSame shows the manager indexes the video objects from the playlist itself, not
        // copies.
        assertSame(old.getVideos().get(0), manager.findVideoById("pmC1"));

        Playlist replacement = playlist("pmC", "Gamma", "pmC2 New");
        manager.setPlaylist(replacement);
        // Once the replacement is set, the old playlist's video is no longer found by id.
        assertNull(manager.findVideoById("pmC1"));
        assertSame(replacement.getVideos().get(0), manager.findVideoById("pmC2"));
        Field field = PlaylistManager.class.getDeclaredField("disposables");
        field.setAccessible(true);
        CompositeDisposable held = (CompositeDisposable) field.get(manager);
        // Records the private disposables count before filtering, so the test can check afterwards
        // that the finished filter's subscription is no longer held.
        int heldBefore = held.size();
        List<Playlist> matches = new ArrayList<>();
        manager.filterPlaylists("pmC", matches::add);
        Await.until(1000, () -> !matches.isEmpty());
        // Lets tasks queued on the main looper run before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, matches.size());
        assertSame(replacement, matches.get(0));
        assertEquals(heldBefore, held.size());
    }

    @Test
    public void videosSortByPlaylistNameThenByVideoName() {
        Playlist beta = playlist("pmD", "Beta", "pmD2 Second", "pmD1 First");
        Playlist alpha = playlist("pmE", "Alpha", "pmE1 Last");
        // Links each video to its playlist, whose name is the first sort key.
        beta.attachVideos();
        alpha.attachVideos();
        List<Video2> videos = new ArrayList<>(beta.getVideos());
        videos.add(alpha.getVideos().get(0));
        List<String> names = new ArrayList<>();
        for (Video2 video : manager.sortVideos(videos)) {
            names.add(video.getName());
        }
        // Alpha's video comes first despite being added last. Within Beta, First comes before
        // Second even though it was listed after it.
        assertEquals(Arrays.asList("Last", "First", "Second"), names);
    }
}
