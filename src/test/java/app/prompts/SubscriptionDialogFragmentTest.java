/*
 * Checks the subscription alert's text before and after BillingHelper learns the store price. The
 * splash activity runs first against the sample server, and the test waits until it starts its
 * next activity, so app data is loaded before FavoritesActivity is built.
 */
package app.prompts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.velrevex.mathtutor.FavoritesActivity;
import com.velrevex.mathtutor.SplashActivity;


import testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDialogFragmentTest {

    private static String shownMessage(FavoritesActivity host) {
        AlertDialogs.showSubscriptionAlert(host);
        // The alert is shown through a fragment transaction, which runs now so that the latest
        // dialog is the one just shown.
        host.getSupportFragmentManager().executePendingTransactions();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsTheStorePriceOnceBillingIsReadyAndAnErrorBefore() throws Exception {
        System.setProperty("mathtutor.server", SampleServer.start("stubs/data", 0));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Await.until(500, () -> shadowOf(splash).peekNextStartedActivity() != null);

        FavoritesActivity host = Robolectric.buildActivity(FavoritesActivity.class).create().start().get();
        // Right after creation billing has no price yet, so the error text is shown.
        assertEquals("Subscriptions are not available right now. Please try again later.", shownMessage(host));

        Await.until(500, () -> host.getBillingHelper().getPrice().equals("$4.99"));
        assertEquals("This video is for subscribers. Subscribe for $4.99 a month to watch every video?", shownMessage(host));
    }
}
