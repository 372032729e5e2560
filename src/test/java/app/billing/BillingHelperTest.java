/*
 * Drives BillingHelper against the test BillingClient through three states: no purchases, a
 * cancelled purchase flow, and one stored purchase. Only the last state should make UserHelper
 * report a subscription, and the price read from the product should stay the same throughout.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import testing.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import user.UserHelper;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    @Test
    public void onlyAPurchaseSubscribesTheUser() throws Exception {
        UserHelper user = UserHelper.getInstance();
        // Starts subscribed, so the test can see the helper clear the flag when it finds no
        // purchases.
        user.setUserSubscribed(true);
        BillingHelper helper = new BillingHelper(Robolectric.buildActivity(Activity.class).setup().get());

        // No purchases: the price comes from the product, and the user is no longer subscribed.
        Await.until(200, () -> helper.getPrice().equals("$4.99"));
        assertTrue(helper.isReady());
        assertFalse(user.isSubscribed());

        // The billing flow comes back cancelled: nothing changes.
        helper.getBillingListener().startPurchase();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user.isSubscribed());

        // A single unacknowledged purchase; refresh is called so the helper queries the new
        // purchase list.
        BillingClient.testPurchases.add(new Purchase("{\"purchaseToken\":\"t\",\"purchaseTime\":1,\"acknowledged\":false}", ""));
        helper.refresh();
        Await.until(200, user::isSubscribed);
        assertEquals("$4.99", helper.getPrice());
        helper.endConnection();
    }

    @After
    public void forgetThePurchase() {
        // Clears the shared purchase list and the stored flag, because both are shared state that
        // later tests would otherwise see.
        BillingClient.testPurchases.clear();
        UserHelper.getInstance().setUserSubscribed(false);
    }
}
