// Stands in for the Brightcove player SDK's BrightcoveMediaController (not served here): it puts the controls layout into the video view.
package com.brightcove.player.mediacontroller;

import android.view.LayoutInflater;

import com.brightcove.player.view.BaseVideoView;

public class BrightcoveMediaController {

    public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
        LayoutInflater.from(videoView.getContext()).inflate(layoutId, videoView, true);
    }
}
