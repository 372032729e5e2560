/*
 * Tests of UserHelper: the favorites cap, where one too many is refused with a dialog and freeing
 * a slot lets it in, and the subscribed flag, which must be written to the stored user row.
 */
package user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.PlaylistManager;

import brightcove.Video2;

import com.google.gson.Gson;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    /**
     * Gson builds a Video2 from JSON holding only an id and a name, both set to the given id.
     */
    private static Video2 video(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + id + "\"}", Video2.class);
    }

    @Test
    public void pastTheLimitAFavoriteIsRefusedWithAnAlert() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        UserHelper user = UserHelper.getInstance();
        // Fills the favorites up to MAX_FAVORITES, so the next add goes over the cap.
        for (int i = 0; i < UserHelper.MAX_FAVORITES; i++) {
            user.addFavorite(activity, video("limit" + i));
        }
        user.addFavorite(activity, video("extra"));
        // Idling runs the dialog's fragment transaction so that the alert can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user.isFavorite("extra"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FavoriteDialogFragment"));

        // Freeing one slot, limit0, lets the refused video in.
        user.removeFavorite("limit0");
        user.addFavorite(activity, video("extra"));
        assertTrue(user.isFavorite("extra"));
        // Removes what the test added: extra, then limit1 up to the last one, limit0 being gone
        // already.
        user.removeFavorite("extra");
        for (int i = 1; i < UserHelper.MAX_FAVORITES; i++) {
            user.removeFavorite("limit" + i);
        }
    }

    @Test
    public void theSubscribedFlagIsStored() {
        UserHelper.getInstance().setUserSubscribed(true);
        // get(0) reads the first stored user row, where the flag must now be true.
        assertTrue(PlaylistManager.getInstance().getUserDao().getAll().get(0).getSubscribed());
        UserHelper.getInstance().setUserSubscribed(false);
        assertFalse(PlaylistManager.getInstance().getUserDao().getAll().get(0).getSubscribed());
    }
}
