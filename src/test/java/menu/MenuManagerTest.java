/*
 * Checks the splash's recovery from a server that has no config: the first load shows the
 * config_error text, then the property is pointed at the full sample data and a tap on the error
 * loads everything and moves on to the featured screen. It then checks that the progress bar ends
 * full and that the playlist manager holds the hero playlists and the videos.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevex.mathtutor.FeaturedActivity;
import com.velrevex.mathtutor.SplashActivity;
import com.velrevex.mathtutor.mathtutor.R;

import java.nio.file.Files;

import testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.PlaylistManager;
import server.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {

    @Test
    public void aMissingConfigFailsAndTheRetryLoadsTheCourses() throws Exception {
        // A server without the config answers 404.
        System.setProperty("mathtutor.server", SampleServer.start(Files.createTempDirectory("empty").toString(), 0));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView error = splash.findViewById(R.id.connection_error);
        Await.until(1000, () -> error.isShown());
        assertEquals(splash.getString(R.string.config_error), error.getText().toString());

        // The retry must read the property again, since only the new address has the data.
        System.setProperty("mathtutor.server", SampleServer.start("stubs/data", 0));
        error.performClick();
        Await.until(1000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FeaturedActivity.class.getName(), next.getComponent().getClassName());
        ProgressBar progress = splash.findViewById(R.id.progress_bar);
        // The bar ends full, its progress equal to its maximum of 3.
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
        // The first hero playlist is 5001, the same playlist the featured screen shows as "Linear
        // Equations".
        assertEquals("5001", PlaylistManager.getInstance().getHeroPlaylists().get(0).getId());
        // findVideoById finds 6301 among all loaded playlists, not only the hero ones.
        assertEquals("Angles in a Triangle", PlaylistManager.getInstance().findVideoById("6301").getName());
    }
}
