package app.menuview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * Shows a menu row as its title, indented by its depth in the tree.
 */
public class MenuItemViewHolder extends TreeNode.BaseNodeViewHolder<MenuItemData> {

    public MenuItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, MenuItemData value) {
        TextView view = new TextView(context);
        view.setText(value.title);
        view.setTextSize(18);
        view.setPadding(32 * node.getLevel(), 24, 24, 24);
        return view;
    }
}
