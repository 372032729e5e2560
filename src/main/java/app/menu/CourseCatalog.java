/*
 * Holds the top-level course nodes read from JSON and turns them into trees. buildMenu makes a
 * fresh clickable navigation tree on each call, getCachedMenu keeps one name-only section tree,
 * and collectPlaylistIds gathers every leaf playlist id across all courses.
 */
package app.menu;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.velrevex.mathtutor.FavoritesActivity;
import com.velrevex.mathtutor.RecentActivity;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalog {
    @SerializedName("items")
    private List<CourseNode> items;

    /**
     * Gson skips this field because it is transient; it is filled on the first getCachedMenu call.
     */
    private transient TreeNode cachedMenu;


    private int countItems() {
        int ret = 0;

        for (CourseNode item : getItems()) {
            ret += item.countPlaylists();
        }

        return ret;
    }

    public TreeNode buildMenu(Context context) {
        TreeNode menu = TreeNode.root();

        // Entries are added in the order favorites, recent, courses, about, and a screen of either
        // activity leaves out its own entry.
        if (!(context instanceof FavoritesActivity)) {
            menu.addChild(CourseNode.favoritesItem(context));
        }
        if (!(context instanceof RecentActivity)) {
            menu.addChild(CourseNode.recentItem(context));
        }

        for (CourseNode node : getItems()) {
            menu.addChild(node.buildMenuItem(context));
        }

        menu.addChild(CourseNode.aboutItem(context));

        return menu;
    }

    public List<CourseNode> getItems() {
        return items;
    }

    public List<String> collectPlaylistIds() {
        List<String> ret = new ArrayList<>(countItems());
        for (CourseNode item : getItems()) {
            ret.addAll(item.collectPlaylistIds());
        }

        // Builds the section tree now as well, so later getCachedMenu calls reuse it.
        getCachedMenu();

        return ret;
    }

    public TreeNode getCachedMenu() {
        if (cachedMenu == null) {
            cachedMenu = TreeNode.root();

            for (CourseNode item : getItems()) {
                cachedMenu.addChild(item.buildSection());
            }
        }

        return cachedMenu;
    }
}
