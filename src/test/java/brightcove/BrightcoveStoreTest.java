/*
 * Tests BrightcoveStore against a local SampleServer and the Room network cache. Each test starts
 * from the sample config and an emptied store, points the app at its server through the
 * mathtutor.server property, and waits for the PlaylistListener to record results. The tests show
 * that a cached body under a day old is used, that a stale one is fetched again and re-cached, and
 * that a failed lookup by id still reloads the lists.
 */
package brightcove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.NetworkCacheDao;
import app.data.PlaylistManager;
import app.menu.ConfigManager;
import app.menu.RemoteConfig;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import network.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SampleServer;

import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class BrightcoveStoreTest {
    /**
     * The last list delivered and the number of onPlaylists calls; the second test uses the count
     * to detect a reload.
     */
    private List<Playlist> delivered;
    private int loads;
    private final PlaylistListener listener = new PlaylistListener() {
        public void onPlaylists(List<Playlist> playlists) {
            delivered = playlists;
            loads++;
        }

        public void onPlaylist(Playlist playlist) {
        }

        public void onError(Error error) {
        }
    };

    // Room refuses the network database on the main thread.
    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Before
    public void loadConfig() throws Exception {
        ConfigManager.getInstance().setConfig(new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get("stubs/data/mathtutor/config.json"))), RemoteConfig.class));
        BrightcoveStore.getInstance().clearPlaylists();
    }

    @Test
    public void aFreshCachedBodyIsUsedAndAStaleOneIsRequestedAgain() throws Exception {
        // The server holds only the stale playlist: a request for the fresh one would fail.
        Path root = Files.createTempDirectory("brightcove");
        // Mirrors the playback path under which the store requests playlist 7002, so that request
        // lands on this file.
        Path playlists = Files.createDirectories(root.resolve("playback/v1/accounts/1234567890001/playlists"));
        Files.write(playlists.resolve("7002"), "{\"id\":\"7002\",\"name\":\"New\"}".getBytes());
        String url = SampleServer.start(root.toString(), 0);
        System.setProperty("mathtutor.server", url);
        url += "/playback/v1/accounts/1234567890001/playlists/";
        NetworkCacheDao dao = PlaylistManager.getInstance().getNetworkDatabase().getNetworkDao();
        // Dated now, so isValid holds, and the store must not ask the server for 7001, which the
        // server does not hold.
        Network fresh = new Network(url + "7001", "{\"id\":\"7001\",\"name\":\"Cached\"}", new Date());
        // Dated at the epoch, far past the 24-hour limit, so the store fetches 7002 again and gets
        // "New".
        Network stale = new Network(url + "7002", "{\"id\":\"7002\",\"name\":\"Old\"}", new Date(0));
        offMain(() -> {
            dao.save(fresh);
            dao.save(stale);
            return null;
        });

        BrightcoveStore.getInstance().getPlaylists(Arrays.asList("7001", "7002"), listener);
        Await.until(1000, () -> delivered != null);

        assertEquals(2, delivered.size());
        for (Playlist playlist : delivered) {
            // 7001 keeps the cached name, while 7002 carries the server's.
            assertEquals(playlist.getId().equals("7001") ? "Cached" : "New", playlist.getName());
        }
        // getCached matches any url ending in /playlists/7002, so it finds the row the store
        // rewrote.
        Network saved = offMain(() -> Network.companion.getCached("7002"));
        // The re-fetched body was saved with a current date, so it is valid again.
        assertTrue(saved.isValid());
        assertTrue(saved.getBody().contains("New"));
    }

    @Test
    public void aFailedLookupStillReloadsTheListsAndItsThreadEnds() throws Exception {
        System.setProperty("mathtutor.server", SampleServer.start("stubs/data", 0));
        BrightcoveStore store = BrightcoveStore.getInstance();
        store.getPlaylists(Arrays.asList("5001"), listener);
        Await.until(1000, () -> loads == 1);

        // 5999 is not in the sample data, yet the lookup still triggers a second onPlaylists call
        // with the earlier list.
        store.findPlaylistById("5999");
        Await.until(1000, () -> loads == 2);
        assertEquals("5001", delivered.get(0).getId());
        // Waits up to 100 ms for the lookup thread with this name to end.
        Await.until(100, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("BrightcoveStore.findPlaylistsThread")));
    }
}
