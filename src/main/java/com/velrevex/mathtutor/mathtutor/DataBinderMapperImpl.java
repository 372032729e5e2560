/*
 * Maps this module's two data-binding layouts to their generated binding classes. getDataBinder
 * turns a layout resource id into a local index through layoutIds, checks the root view's tag
 * against the expected string and builds the matching binding. getLayoutId does the reverse lookup
 * from tag to layout id through a holder table that is loaded on first use. collectDependencies
 * adds the base-adapters mapper alongside this one.
 */
package com.velrevex.mathtutor.mathtutor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.HeroCarouselPageBindingImpl;
import databinding.VideoViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local binding index used in getDataBinder
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // Local indices start at 1, because SparseIntArray.get returns 0 for a missing key and 0
        // is read as an unknown layout.
        layoutIds.put(R.layout.hero_carousel_page, 1);
        layoutIds.put(R.layout.video_view, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A raw list sized for its single entry, the library's base-adapters mapper.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent componentRef,
                                         View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // An id not in layoutIds, such as any layout without data binding, gets 0 here and returns
        // null instead of throwing.
        if(localizedLayoutId <= 0) {
            return null;
        } else {
            Object tag = view.getTag();
            // The layout id is known at this point, so an untagged view is treated as an error
            // rather than answered with null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch(localizedLayoutId) {
                    case 1:
                        // Example: the tag "layout/hero_carousel_page_0" builds
                        // HeroCarouselPageBindingImpl, while a view tagged for another layout but
                        // passed with this id throws below.
                        if("layout/hero_carousel_page_0".equals(tag)) {
                            return new HeroCarouselPageBindingImpl(componentRef, view);
                        }

                        throw new IllegalArgumentException("The tag for hero_carousel_page is invalid. Received: " + tag);
                    case 2:
                        if("layout/video_view_0".equals(tag)) {
                            return new VideoViewBindingImpl(componentRef, view);
                        }

                        throw new IllegalArgumentException("The tag for video_view is invalid. Received: " + tag);
                    // Reached only if layoutIds gains an index that has no case here.
                    default:
                        return null;
                }
            }
        }
    }

    /**
     * Neither layout has a merge root, so no binding spans several views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent componentRef,
                                         View[] views, int layoutId) {
        return null;
    }

    /**
     * No layout declares a binding variable, so no BR id has a name.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag both give 0, the same "not found" value as a missing key.
        if(tag == null) {
            return 0;
        } else {
            Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
            return tmpVal == null ?0:tmpVal.intValue();
        }
    }

    private static class LayoutTagHolder {

        /**
         * Keys must match the tag strings checked in getDataBinder. For example,
         * "layout/video_view_0" maps to R.layout.video_view.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap(2);

        static {
            tagToLayoutId.put("layout/hero_carousel_page_0", Integer.valueOf(R.layout.hero_carousel_page));
            tagToLayoutId.put("layout/video_view_0", Integer.valueOf(R.layout.video_view));
        }
    }
}
