/*
 * Tests of the splash screen: it locks phones to portrait but not screens at least 600 dp wide,
 * and when the course data cannot be fetched it shows an error whose tap starts loading again.
 */
package com.velrevex.mathtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velrevex.mathtutor.mathtutor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void phonesLockTheOrientationTabletsDoNot() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Robolectric.setupActivity(SplashActivity.class).getRequestedOrientation());
        // The sw600dp qualifier only affects activities set up after it, so the second splash sees
        // a tablet-sized screen.
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, Robolectric.setupActivity(SplashActivity.class).getRequestedOrientation());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapRetries() throws Exception {
        // Nothing listens on port 9: the config request fails.
        System.setProperty("mathtutor.server", "http://127.0.0.1:9");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView error = splash.findViewById(R.id.connection_error);
        // Polls up to 500 times, about five seconds, for the error to show; unlike Await this loop
        // does not fail on its own, and the text check below catches a timeout.
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("The courses could not be loaded. Tap to try again.", error.getText().toString());

        // The tap hides the error (INVISIBLE, not GONE) and shows the progress bar, which is how a
        // new attempt appears.
        error.performClick();
        assertTrue(splash.findViewById(R.id.progress_bar).isShown());
        assertEquals(View.INVISIBLE, error.getVisibility());
        // Cleared so that later tests in the same JVM do not reach the unreachable address.
        System.clearProperty("mathtutor.server");
    }
}
