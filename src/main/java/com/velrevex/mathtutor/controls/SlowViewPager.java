package com.velrevex.mathtutor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import ui.SlowScroller;

/**
 * A ViewPager whose page-change animation can be slowed through SlowScroller.
 */
public class SlowViewPager extends ViewPager
{
    private SlowScroller scroller = null;

    public SlowViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller();
    }

    private void initScroller()
    {
        try
        {
            // The private scroller and interpolator fields are looked up by the names "mScroller"
            // and "sInterpolator". Those names must match the ViewPager class in use. On any
            // failure the error is logged and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new SlowScroller(getContext(), (Interpolator)interpolatorField.get(null));
            scrollerField.set(this, scroller);
        }
        catch (Exception e)
        {
            Log.e("SlowViewPager", "There was a problem setting the slow scroller on the ViewPager", e);
        }
    }

    /**
     * This relies on initScroller having succeeded. Otherwise scroller is still null.
     */
    public void setScrollDurationFactor(int scrollFactor)
    {
        scroller.setDurationFactor(scrollFactor);
    }
}
