/*
 * Plays one catalog video full screen, with a playback-speed menu, a series title and
 * picture-in-picture. onCreate reads the id from the "PA_PlaylistId" extra, looks up local series
 * data and sets up the video view before calling super.onCreate. It then fetches the video from
 * the catalog, and when it arrives the video is added, moved to the stored progress and started.
 * Finishing playback closes the activity, and two seconds after destruction ReviewPrompter is told
 * a video was viewed, if some activity is resumed by then.
 */
package com.velrevex.mathtutor.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import overlay.OverlayDisplay;
import overlay.SeriesMetadataDisplay;

import user.UserHelper;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.brightcove.player.pictureinpicture.PictureInPictureManager;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcovePlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.velrevex.mathtutor.application.MathTutorApplication;
import com.velrevex.mathtutor.mathtutor.R;

import app.prompts.ReviewPrompter;
import app.prompts.TabletChecker;

import java.util.HashMap;
import java.util.Map;

import brightcove.Video2;

import app.data.PlaylistManager;

public class PlayerActivity
        extends BrightcovePlayer
{
    /**
     * Found again on every configurationChanged event, so the listener is reattached to whichever
     * button the view currently holds.
     */
    private Button playbackSpeedButton;
    /**
     * Null when PlaylistManager has no entry for the id, in which case showSeriesTitle leaves the
     * title untouched.
     */
    private Video2 seriesInfo;
    private UserHelper playlistStore;

    private void setPlaybackSpeed(float speed, String speedString)
    {
        // Pitch stays at 1.0, so only the tempo changes.
        PlaybackParameters params = new PlaybackParameters(speed, 1.0f);
        ExoPlayerVideoDisplayComponent display = (ExoPlayerVideoDisplayComponent)brightcoveVideoView.getVideoDisplay();
        if (display != null) {
            ExoPlayer exo = display.getExoPlayer();
            // The label is updated only after the player accepts the parameters, so it never shows
            // a speed that was not applied.
            if (exo != null)
            {
                exo.setPlaybackParameters(params);
                playbackSpeedButton.setText(speedString + "x");
            }
        }
    }

    private void setupSpeedButton(BaseVideoView view)
    {
        playbackSpeedButton = ((Button)view.findViewById(R.id.playbackSpeed));
        // The button is found inside the video view, in the bcov_media_controller layout set up by
        // setupVideoView.
        playbackSpeedButton.setVisibility(View.VISIBLE);
        playbackSpeedButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                PlayerActivity.this.showSpeedMenu();
            }
        });
    }

    private void showSeriesTitle()
    {
        TextView viewTitle = (TextView)findViewById(R.id.series_title);
        if (viewTitle != null)
        {
            String title = null;
            if (seriesInfo != null) {
                title = seriesInfo.getName();
            }
            // A missing name keeps whatever text the layout already shows.
            if (title != null) {
                viewTitle.setText(title);
            }
        }
    }

    private boolean onSpeedSelected(MenuItem item)
    {
        int id = item.getItemId();
        CharSequence title = item.getTitle();
        // Menu titles look like "1.5x"; the first three characters are the speed
        String speedString = title.subSequence(0, 3).toString();
        // Example: the title "1.5x" gives "1.5", which parses to 1.5f and is shown as "1.5x".
        // Every title in showSpeedMenu has four characters, so the three-character cut always
        // fits.
        setPlaybackSpeed(Float.parseFloat(speedString), title.subSequence(0, 3).toString());

        return false;
    }

    private void showSpeedMenu()
    {
        // The index i serves as group, item id and order, so the menu lists speeds in this array
        // order.
        String[] speeds = new String[] { "0.5x", "0.8x", "0.9x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x" };
        PopupMenu popup = new PopupMenu(this, playbackSpeedButton);

        for (int i = 0; i < speeds.length; i++) {
            popup.getMenu().add(i, i, i, speeds[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                PlayerActivity.this.onSpeedSelected(item);
                return false;
            }
        });
        // Closing the menu, by picking a speed or by dismissing it, sets the controls' timeout
        // back to 3000 so they can hide again.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener()
        {
            public void onDismiss(PopupMenu menu)
            {
                Map<String, Object> properties = new HashMap();
                properties.put("showHideTimeout", Integer.valueOf(3000));
                brightcoveVideoView.getEventEmitter().emit("showMediaControls", properties);
            }
        });
        // Keep the media controls visible while the menu is open
        Map<String, Object> properties = new HashMap();
        properties.put("showHideTimeout", Integer.valueOf(0));
        brightcoveVideoView.getEventEmitter().emit("showMediaControls", properties);

        popup.show();
    }

    public void setupVideoView(final BaseVideoView view)
    {
        // The controller's layout must contain R.id.playbackSpeed, because setupSpeedButton looks
        // it up next.
        BrightcoveMediaController mediaController = new BrightcoveMediaController(view, R.layout.bcov_media_controller);
        view.setMediaController(mediaController);

        setupSpeedButton(view);

        view.getEventEmitter().on("configurationChanged", new EventListener()
        {
            public void processEvent(Event e)
            {
                PlayerActivity.this.setupSpeedButton(view);
            }
        });
        EventEmitter em = view.getEventEmitter();
        SeriesMetadataDisplay smd = new SeriesMetadataDisplay(em, seriesInfo);
        OverlayDisplay od = new OverlayDisplay((ViewGroup)findViewById(R.id.overlay), em);
        // Playing to the end closes the player rather than leaving a finished video on screen.
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayerActivity.this.finish();
            }
        });
    }

    public void onBackClick(View view) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view must be set before any findViewById below.
        setContentView(R.layout.activity_player);

        // Phones are forced to landscape, while tablets keep their default orientation.
        if(!TabletChecker.getInstance().isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        playlistStore = UserHelper.Companion.getInstance();

        // The video view is assigned, registered for picture-in-picture and configured before
        // super.onCreate, so the superclass starts with brightcoveVideoView already set.
        this.brightcoveVideoView = ((BrightcoveExoPlayerVideoView)findViewById(R.id.brightcove_video_view));
        PictureInPictureManager.getInstance().registerActivity(this, this.brightcoveVideoView);

        // The same id is used for the local series lookup, the catalog fetch and the progress key.
        String videoId = getIntent().getStringExtra("PA_PlaylistId");

        this.seriesInfo = PlaylistManager.obtainInstance().findVideoById(videoId);

        setupVideoView(this.brightcoveVideoView);

        super.onCreate(savedInstanceState);

        EventEmitter eventEmitter = this.brightcoveVideoView.getEventEmitter();
        // The account and policy strings come from resources and are passed to the catalog
        // request.
        Catalog catalog = new Catalog(eventEmitter, getString(R.string.account), getString(R.string.policy));
        catalog.findVideoByID(videoId, new VideoListener()
        {
            public void onVideo(Video video)
            {
                brightcoveVideoView.add(video);
                PlayerActivity.this.showSeriesTitle();
                // Resume from the saved position
                int progress = playlistStore.getProgress(videoId);
                // Seeking before start makes playback begin at the saved position instead of at
                // zero.
                brightcoveVideoView.seekTo(progress);
                brightcoveVideoView.start();
            }
        });
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering after super.onDestroy ends the registration made in onCreate.
        PictureInPictureManager.getInstance().unregisterActivity(this);

        // A Handler created here posts to the looper of the thread running onDestroy.
        Handler handler = new Handler();

        // After the 2000 ms delay the prompt goes to whichever activity is resumed then; if none
        // is, nothing happens.
        handler.postDelayed(new Runnable() {
            public void run() {
                Activity activity = MathTutorApplication.findResumedActivity();
                if (activity != null) {
                    ReviewPrompter.getInstance().onVideoViewed(activity);
                }
            }
        }, 2000L);
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig)
    {
        // The action bar is hidden in the picture-in-picture window and shown again on return; the
        // null checks cover themes without an action bar.
        if (isInPictureInPictureMode)
        {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        }
        else if (getActionBar() != null) {
            getActionBar().show();
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        // Runs after the framework callback so the manager sees the mode already applied.
        PictureInPictureManager.getInstance().onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    public void onUserLeaveHint()
    {
        try
        {
            // Picture-in-picture needs API 26, and the window uses a square 1:1 aspect ratio.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(1, 1)).build());
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and dropped, so the superclass and the manager below still
            // get the hint.
            Log.v("PlayerActivity", "******************** onUserLeaveHint() error:" + e.getLocalizedMessage());
        }
        super.onUserLeaveHint();
        PictureInPictureManager.getInstance().onUserLeaveHint();
    }

    @TargetApi(19)
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Applied again on each focus gain, since focus changes can reset the system UI flags.
        if (hasFocus)
        {
            // Immersive sticky full-screen
            getWindow().getDecorView().setSystemUiVisibility(5895);
        }
    }
}
