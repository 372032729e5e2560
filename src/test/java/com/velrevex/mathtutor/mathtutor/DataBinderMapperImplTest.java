/*
 * Checks that the generated DataBinderMapperImpl turns an inflated layout into its own binding
 * class, chosen by the layout id, and refuses a view whose layout does not match the id it is
 * given.
 */
package com.velrevex.mathtutor.mathtutor;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.HeroCarouselPageBindingImpl;
import databinding.VideoViewBindingImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void bindsTaggedLayoutsAndRejectsAWrongTag() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Both layouts are inflated without a parent, so each view is the layout's own root.
        View video = inflater.inflate(R.layout.video_view, null);
        View hero = inflater.inflate(R.layout.hero_carousel_page, null);

        // A null binding component is accepted; the id picks VideoViewBindingImpl.
        assertTrue(mapper.getDataBinder(null, video, R.layout.video_view) instanceof VideoViewBindingImpl);
        assertTrue(mapper.getDataBinder(null, hero, R.layout.hero_carousel_page) instanceof HeroCarouselPageBindingImpl);
        // The hero page's view passed with the video layout id throws IllegalArgumentException, as
        // the view's tag does not belong to that layout.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, hero, R.layout.video_view));
    }
}
