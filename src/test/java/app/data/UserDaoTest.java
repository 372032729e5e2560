/*
 * Round-trips User rows through the Room user DAO, including the list fields stored as JSON text
 * and their fallbacks for null and unreadable text. Raw SQL through the database's open helper
 * plants broken data and deletes each test's row afterwards.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import user.Favorite;
import user.PlayProgress;
import user.User;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private static void execSQL(String sql, Object... args) {
        // Bypasses the DAO, so the test can write text the type converters would never produce.
        PlaylistManager.getInstance().getUserDatabase().getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    // Reads the user back and removes it: the app takes the first stored user as its own.
    private static User readBack(String name) {
        User found = null;
        for (User user : PlaylistManager.getInstance().getUserDao().getAll()) {
            if (user.getName().equals(name)) {
                found = user;
            }
        }
        execSQL("DELETE FROM MTUser WHERE name = ?", name);
        return found;
    }

    @Test
    public void aUserIsSavedAndReadBack() {
        // A fixed instant, so the Date read back can be compared with equals after its trip
        // through the converter.
        Date played = new Date(1600000000000L);
        PlaylistManager.getInstance().getUserDao().save(new User("daoSaved", true,
                Collections.singletonList(new PlayProgress("v1", 42000L, played)),
                Collections.singletonList(new Favorite("v2", "Angles"))));
        User user = readBack("daoSaved");
        assertTrue(user.getSubscribed());
        assertEquals(42000L, user.getProgressItems().get(0).getPlayProgress());
        assertEquals(played, user.getProgressItems().get(0).getLastUpdate());
        assertEquals("Angles", user.getFavoriteItems().get(0).getTitle());
    }

    @Test
    public void converterFallbacks() {
        // Null lists are stored as the JSON text "null".
        PlaylistManager.getInstance().getUserDao().save(new User("daoBroken", null, null, null));
        // Overwrites the favorites column with text that is not valid JSON.
        execSQL("UPDATE MTUser SET favoriteItems = ? WHERE name = ?", "{broken", "daoBroken");
        User user = readBack("daoBroken");
        assertNull(user.getSubscribed());
        // Both lists come back empty: progress from the stored "null" text and favorites from the
        // broken text. The subscribed flag stays null because its column is nullable.
        assertTrue(user.getProgressItems().isEmpty());
        assertTrue(user.getFavoriteItems().isEmpty());
    }
}
