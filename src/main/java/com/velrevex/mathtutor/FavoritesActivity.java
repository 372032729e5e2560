/*
 * Lists the user's favorite videos in a FavoritesFragment hosted by the menu screen layout.
 */
package com.velrevex.mathtutor;

import android.os.Bundle;

import com.velrevex.mathtutor.fragment.FavoritesFragment;
import com.velrevex.mathtutor.mathtutor.R;

import java.util.List;

import brightcove.Video2;

import user.UserHelper;

/**
 * The user's favorite videos, loaded each time the screen shows.
 */
public class FavoritesActivity extends MenuActivity {
    private FavoritesFragment favoritesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritesFragment = new FavoritesFragment();
        favoritesFragment.setActivity(this);
        setupScreen(R.layout.activity_menu, favoritesFragment, getString(R.string.title_activity_favorites));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so favorites changed on another screen show when the user
        // comes back; the callback's list is cast to List<Video2>.
        UserHelper.getInstance().loadFavoriteVideos(videos -> favoritesFragment.setFavorites((List<Video2>) videos));
    }
}
