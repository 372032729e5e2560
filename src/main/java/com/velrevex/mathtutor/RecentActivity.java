/*
 * Hosts a RecentFragment in the menu screen layout and fills it from UserHelper's progress videos.
 */
package com.velrevex.mathtutor;

import android.os.Bundle;

import com.velrevex.mathtutor.fragment.RecentFragment;
import com.velrevex.mathtutor.mathtutor.R;

import java.util.List;

import brightcove.Video2;

import user.UserHelper;

/**
 * The videos the user played, loaded each time the screen shows.
 */
public class RecentActivity extends MenuActivity {
    private RecentFragment recentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recentFragment = new RecentFragment();
        recentFragment.setActivity(this);
        setupScreen(R.layout.activity_menu, recentFragment, getString(R.string.title_activity_recent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so progress saved while the player was open shows on return;
        // the callback's list is cast to List<Video2>.
        UserHelper.getInstance().loadProgressVideos(videos -> recentFragment.setRecentVideos((List<Video2>) videos));
    }
}
