/*
 * Reuses VideoListAdapter's rows but hands a tapped video to the given listener instead of playing
 * it, and lets the caller hide the favorite box.
 */
package adapters;

import android.app.Activity;

import java.util.List;

import brightcove.Video2;

import listeners.OnListFragmentInteractionListener;

/**
 * A course's video rows; a tapped video goes to the hosting activity's listener.
 */
public class CourseVideoAdapter extends VideoListAdapter {
    private final OnListFragmentInteractionListener listener;

    public CourseVideoAdapter(Activity activity, List<Video2> videos, OnListFragmentInteractionListener listener, boolean showFavorite) {
        super(activity, activity, videos);
        this.listener = listener;
        // Set after super returns; rows are bound only later, so onBindViewHolder already sees
        // this value.
        this.showFavorite = showFavorite;
    }

    @Override
    protected void onVideoClick(Video2 video) {
        listener.onListFragmentInteraction(video);
    }
}
