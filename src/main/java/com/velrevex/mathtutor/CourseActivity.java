/*
 * Shows one course. onCreate reads the playlist id and title from the intent, installs a
 * CourseFragment and asks BrightcoveStore to fetch the playlist. While resumed, the activity
 * listens to PlaylistManager; each update calls filterPlaylists for the stored id, which calls
 * back onPlaylistUpdated, and that passes the playlist to the fragment. Video picks from the
 * fragment go to VideoListAdapter.playVideo.
 */
package com.velrevex.mathtutor;

import android.os.Bundle;

import com.velrevex.mathtutor.fragment.CourseFragment;
import com.velrevex.mathtutor.mathtutor.R;

import adapters.VideoListAdapter;

import app.data.PlaylistManager;
import app.data.UpdateEvent;
import app.data.UpdateListener;

import brightcove.BrightcoveStore;
import brightcove.Playlist;
import brightcove.Video2;

import listeners.OnListFragmentInteractionListener;

/**
 * One course, from the extras CA_PlaylistId and CA_Name. The store fetches the playlist; each
 * PlaylistManager update hands it to the fragment again.
 */
public class CourseActivity extends MenuActivity
        implements OnListFragmentInteractionListener, UpdateListener, PlaylistManager.PlaylistListener {
    private CourseFragment courseFragment;
    private String playlistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistId = getIntent().getStringExtra("CA_PlaylistId");
        courseFragment = new CourseFragment();
        // Set before setupScreen commits the fragment, so the fragment already has its host when
        // it starts.
        courseFragment.setActivity(this);
        setupScreen(R.layout.activity_menu, courseFragment, getIntent().getStringExtra("CA_Name"));
        BrightcoveStore.getInstance().findPlaylistById(playlistId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so updates arriving while paused are
        // not received.
        PlaylistManager.getInstance().addListener(this);
    }

    @Override
    protected void onPause() {
        PlaylistManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onUpdate(UpdateEvent event) {
        PlaylistManager.getInstance().filterPlaylists(playlistId, this);
    }

    @Override
    public void onPlaylistUpdated(Playlist playlist) {
        courseFragment.setCourse(playlist);
    }

    @Override
    public void onListFragmentInteraction(Video2 video) {
        VideoListAdapter.playVideo(this, video);
    }
}
