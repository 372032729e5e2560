/*
 * Models one course entry from JSON: a node with a non-empty playlist id is a leaf, and any other
 * node groups child nodes. Instance methods recurse over the children, skipping null ones, to
 * count and collect playlist ids, build a clickable menu subtree, or build a name-only section
 * subtree. Static factories build the fixed menu entries. Favorites and recent open their own
 * activities, while the about entry groups privacy, terms and instructor entries, which open
 * WebViewActivity with a URL read from ConfigManager when clicked.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.menuview.MenuItemData;
import app.menuview.MenuItemViewHolder;

import com.google.gson.annotations.SerializedName;
import com.velrevex.mathtutor.CourseActivity;
import com.velrevex.mathtutor.FavoritesActivity;
import com.velrevex.mathtutor.RecentActivity;
import com.velrevex.mathtutor.WebViewActivity;
import com.velrevex.mathtutor.mathtutor.R;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class CourseNode {
    @SerializedName("name")
    private String name;
    @SerializedName("playlist")
    private String playlistId;
    @SerializedName("children")
    private List<CourseNode> children;

    /**
     * The URL is fetched inside onClick, so each click uses whatever ConfigManager returns at that
     * moment rather than at menu build time.
     */
    private static TreeNode instructorItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = context.getString(R.string.about_instructor);

        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        item.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode item, Object param) {
                String url = ConfigManager.getInstance().getAboutInstructorUrl();
                Intent intent = new Intent(context, WebViewActivity.class);
                // WA_Url and WA_Name are the extra keys this class passes to WebViewActivity, and
                // the privacy and terms items use the same pair.
                intent.putExtra("WA_Url", url);
                intent.putExtra("WA_Name", context.getString(R.string.about_instructor));
                context.startActivity(intent);
            }
        });
        return item;
    }

    /**
     * No click listener is set here; the entry only parents its three children, which are added in
     * the order privacy, terms, instructor.
     */
    public static TreeNode aboutItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = context.getString(R.string.about_us);

        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        item.addChildren(privacyItem(context));
        item.addChildren(termsItem(context));
        item.addChildren(instructorItem(context));
        return item;
    }

    public static TreeNode favoritesItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = context.getString(R.string.title_activity_favorites);

        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        item.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode item, Object param) {
                Intent intent = new Intent(context, FavoritesActivity.class);
                context.startActivity(intent);
            }
        });
        return item;
    }

    private static TreeNode privacyItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = context.getString(R.string.privacy_policy);

        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        item.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode item, Object param) {
                String url = ConfigManager.getInstance().getPrivacyPolicyUrl();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WA_Url", url);
                intent.putExtra("WA_Name", context.getString(R.string.privacy_policy));
                context.startActivity(intent);
            }
        });
        return item;
    }

    public static TreeNode recentItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = context.getString(R.string.title_activity_recent);

        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        item.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode item, Object param) {
                Intent intent = new Intent(context, RecentActivity.class);
                context.startActivity(intent);
            }
        });
        return item;
    }

    private static TreeNode termsItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = context.getString(R.string.terms_of_use);

        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        item.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode item, Object param) {
                String url = ConfigManager.getInstance().getTermsOfUseUrl();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WA_Url", url);
                intent.putExtra("WA_Name", context.getString(R.string.terms_of_use));
                context.startActivity(intent);
            }
        });
        return item;
    }

    /**
     * Shares its rule with countPlaylists: a node with its own id contributes just that id, and
     * its children are not visited. Example: an empty-id node with children A ("p1") and B (empty
     * id, with child C "p2") yields [p1, p2].
     */
    public List<String> collectPlaylistIds() {
        // The capacity comes from countPlaylists, which follows the same rule, so it matches the
        // final size.
        List<String> ret = new ArrayList<>(countPlaylists());
        if (!getPlaylistId().equals("")) {
            ret.add(getPlaylistId());
        } else {
            for (CourseNode child : this.getChildren()) {
                if (child != null) {
                    ret.addAll(child.collectPlaylistIds());
                }
            }
        }

        return ret;
    }

    public List<CourseNode> getChildren() {
        return children;
    }

    /**
     * Copies the title and playlist id into the view data. Unlike collectPlaylistIds, this method
     * adds children even under a node that has its own id.
     */
    public TreeNode buildMenuItem(final Context context) {
        MenuItemData data = new MenuItemData();
        data.title = getName();
        data.playlistId = getPlaylistId();
        TreeNode item = new TreeNode(data).setViewHolder(new MenuItemViewHolder(context));
        // TextUtils.isEmpty treats null and empty alike, so only nodes with an id get a listener
        // that opens CourseActivity.
        if (!TextUtils.isEmpty(getPlaylistId())) {
            item.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode item, Object param) {
                    Intent intent = new Intent(context, CourseActivity.class);
                    // The getters are read at click time from this node, so the extras carry this
                    // node's own id and name.
                    intent.putExtra("CA_PlaylistId", getPlaylistId());
                    intent.putExtra("CA_Name", getName());
                    context.startActivity(intent);
                }
            });
        } else {
            item.setClickListener(null);
        }

        for (CourseNode child : this.getChildren()) {
            if (child != null) {
                item.addChild(child.buildMenuItem(context));
            }
        }

        return item;
    }

    public String getName() {
        return name;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    /**
     * Counts 1 for a node with its own id and otherwise sums over the non-null children. For
     * example, an empty-id node with two leaf children and one empty-id child holding one leaf
     * returns 3.
     */
    public int countPlaylists() {
        if (!getPlaylistId().equals("")) {
            return 1;
        }

        int cnt = 0;
        for (CourseNode child : this.getChildren()) {
            if (child != null) {
                cnt += child.countPlaylists();
            }
        }

        return cnt;
    }

    /**
     * Uses the bare name as the node value, with no view holder or listener, and includes every
     * non-null child whether or not it has a playlist id.
     */
    public TreeNode buildSection() {
        TreeNode section = new TreeNode(this.getName());
        for (CourseNode child : this.getChildren()) {
            if (child != null) {
                section.addChildren(child.buildSection());
            }
        }

        return section;
    }
}
