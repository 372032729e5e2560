/*
 * Parses the sample remote config with Gson and checks the CourseCatalog inside it. The test
 * covers the playlist ids it collects, in order, and the menu tree it builds, whose nodes carry
 * MenuItemData titles. Built with the application context, the menu starts with Favorites; built
 * with a FavoritesActivity, it leaves that row out.
 */
package app.menu;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.menuview.MenuItemData;

import com.google.gson.Gson;
import com.unnamed.b.atv.model.TreeNode;
import com.velrevex.mathtutor.FavoritesActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseCatalogTest {

    private static List<String> titles(TreeNode node) {
        // Lists only the direct children's titles, in tree order; any child whose value is not a
        // MenuItemData makes the cast fail.
        return node.getChildren().stream().map(child -> ((MenuItemData) child.getValue()).title).collect(Collectors.toList());
    }

    @Test
    public void buildsTheMenuTreeAndCollectsThePlaylists() throws Exception {
        CourseCatalog catalog = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/mathtutor/config.json"))),
                RemoteConfig.class).getCatalog();
        assertEquals(Arrays.asList("5001", "5002", "5003"), catalog.collectPlaylistIds());

        Context context = RuntimeEnvironment.getApplication();
        TreeNode menu = catalog.buildMenu(context);
        assertEquals(Arrays.asList("Favorites", "Recently Watched", "Algebra", "Geometry", "About Us"), titles(menu));
        // Index 2 is Algebra, whose children are its courses; index 4 is About Us.
        assertEquals(Arrays.asList("Linear Equations", "Quadratic Equations"), titles(menu.getChildren().get(2)));
        assertEquals(Arrays.asList("Privacy Policy", "Terms of Use", "About the Instructor"), titles(menu.getChildren().get(4)));
        // The favorites screen's own menu leaves out its row.
        assertEquals("Recently Watched", titles(catalog.buildMenu(Robolectric.buildActivity(FavoritesActivity.class).get())).get(0));
    }
}
