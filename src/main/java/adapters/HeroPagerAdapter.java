/*
 * Builds one page per hero playlist for a ViewPager. instantiateItem inflates a binding, adds its
 * root to the container and returns that root as the page key, and destroyItem removes it again.
 * setPlaylists swaps in the whole list and notifies the pager.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import brightcove.Playlist;

import databinding.HeroCarouselPageBindingImpl;

/**
 * One hero_carousel_page per hero playlist.
 */
public class HeroPagerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Starts empty, so getCount is 0 before the first setPlaylists.
     */
    private List<Playlist> playlists = new ArrayList<>();

    public HeroPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HeroCarouselPageBindingImpl binding = HeroCarouselPageBindingImpl.inflate(activity.getLayoutInflater(), container);
        binding.setPlaylist(playlists.get(position));
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
