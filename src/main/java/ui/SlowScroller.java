/*
 * Stretches every scroll started through startScroll by a whole-number factor. The default is 1,
 * so the Scroller behaves as usual until setDurationFactor is called.
 */
package ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls take durationFactor times as long as asked.
 */
public class SlowScroller extends Scroller
{
    private int durationFactor = 1;

    public SlowScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public void setDurationFactor(int durationFactor)
    {
        this.durationFactor = durationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // With factor 4, a 250 ms scroll runs for 1000 ms.
        super.startScroll(startX, startY, dx, dy, duration * durationFactor);
    }
}
