/*
 * Checks the network cache DAO on a worker thread. findByUrl takes a SQL LIKE pattern, so
 * "%DAOTEST%" matches ".../daoTest" regardless of case. It returns null when nothing matches.
 * Saving the same url again replaces the stored body.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.concurrent.Executors;

import network.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkCacheDaoTest {

    @Test
    public void aResponseIsFoundByUrlPatternAndReplacedWhenItsUrlIsSavedAgain() throws Exception {
        NetworkCacheDao dao = PlaylistManager.getInstance().getNetworkDatabase().getNetworkDao();
        String url = "http://cache.invalid/playlists/daoTest";
        // Room refuses the network database on the main thread.
        String[] found = Executors.newSingleThreadExecutor().submit(() -> {
            dao.save(new Network(url, "first", new Date()));
            String first = dao.findByUrl("%DAOTEST%").getResponse();
            dao.save(new Network(url, "second", new Date()));
            assertNull(dao.findByUrl("%daoTest/none%"));
            // Read after the second save; the lookup returning "second" shows the new body
            // replaced the first.
            return new String[]{first, dao.findByUrl("%daoTest%").getResponse()};
        }).get();
        assertEquals("first", found[0]);
        assertEquals("second", found[1]);
    }
}
