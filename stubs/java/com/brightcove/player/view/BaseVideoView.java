// Stands in for the Brightcove player SDK's BaseVideoView (not served here): it keeps the videos, position and playing state it is given.
package com.brightcove.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoView extends FrameLayout {

    private final EventEmitter eventEmitter = new EventEmitter();
    private final ExoPlayerVideoDisplayComponent videoDisplay = new ExoPlayerVideoDisplayComponent(getContext());
    private final List<Video> videos = new ArrayList<>();
    private int currentPosition;
    private boolean playing;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public ExoPlayerVideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    public void setMediaController(BrightcoveMediaController mediaController) {
        // The controller put its layout into this view when it was made.
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        eventEmitter.on(EventType.COMPLETED, event -> listener.onCompletion(null));
    }

    public void add(Video video) {
        videos.add(video);
    }

    public List<Video> getList() {
        return videos;
    }

    /**
     * This stub only records the position, whereas Brightcove's view moves the player to it.
     */
    public void seekTo(int msec) {
        currentPosition = msec;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * This stub only sets the flag, whereas Brightcove's view starts playing the current video.
     */
    public void start() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
