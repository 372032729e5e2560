/*
 * Checks that SlowViewPager stretches page scroll animations by its duration factor.
 */
package com.velrevex.mathtutor.controls;

import static org.junit.Assert.assertEquals;

import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlowViewPagerTest {

    @Test
    public void pageChangesTakeTheDurationFactorTimesAsLong() throws Exception {
        SlowViewPager pager = new SlowViewPager(RuntimeEnvironment.getApplication(), null);
        pager.setScrollDurationFactor(4);

        // mScroller is a private field of ViewPager, read by reflection to see the scroller that
        // SlowViewPager put in place.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        Scroller scroller = (Scroller) field.get(pager);
        scroller.startScroll(0, 0, 100, 0, 250);
        // A 250 ms scroll with a factor of 4 must last 1000 ms.
        assertEquals(1000, scroller.getDuration());
    }
}
