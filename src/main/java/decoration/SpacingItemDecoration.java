package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts half the space on every side of each item, so neighbours, in a list, a grid or a
 * horizontal tray, end up the full space apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private final int space;

    public SpacingItemDecoration(int space)
    {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
