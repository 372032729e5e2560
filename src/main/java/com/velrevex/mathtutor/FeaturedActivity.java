/*
 * Builds the home screen: setupScreen installs the FeaturedFragment, then the hero pager is wired
 * to a HeroPagerAdapter. While resumed, the activity listens to PlaylistManager, and each update
 * refills the hero pages and asks the fragment to refresh its carousel.
 */
package com.velrevex.mathtutor;

import android.os.Bundle;

import com.velrevex.mathtutor.controls.SlowViewPager;
import com.velrevex.mathtutor.fragment.FeaturedFragment;
import com.velrevex.mathtutor.mathtutor.R;

import adapters.HeroPagerAdapter;

import app.data.PlaylistManager;
import app.data.UpdateEvent;
import app.data.UpdateListener;

/**
 * The home screen: the hero courses in a slow pager above the featured trays.
 */
public class FeaturedActivity extends MenuActivity implements UpdateListener {
    private FeaturedFragment featuredFragment;
    private HeroPagerAdapter heroAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featuredFragment = new FeaturedFragment();
        featuredFragment.setActivity(this);
        featuredFragment.setContext(this);
        setupScreen(R.layout.activity_featured, featuredFragment, getString(R.string.app_name));

        // Comes after setupScreen, whose setContentView makes hero_pager findable.
        heroAdapter = new HeroPagerAdapter(this);
        SlowViewPager heroPager = findViewById(R.id.hero_pager);
        heroPager.setScrollDurationFactor(3);
        heroPager.setAdapter(heroAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlaylistManager.getInstance().addListener(this);
    }

    @Override
    protected void onPause() {
        PlaylistManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onUpdate(UpdateEvent event) {
        // The update may arrive off the main thread, so the pager change is posted to the UI
        // thread; refreshCarousel, by contrast, runs on the caller's thread.
        runOnUiThread(() -> heroAdapter.setPlaylists(PlaylistManager.getInstance().getHeroPlaylists()));
        featuredFragment.refreshCarousel();
    }
}
