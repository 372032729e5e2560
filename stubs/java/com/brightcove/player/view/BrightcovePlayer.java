// Stands in for the Brightcove player SDK's BrightcovePlayer (not served here): an Activity around the video view the subclass sets.
package com.brightcove.player.view;

import android.app.Activity;
import android.content.res.Configuration;

import com.brightcove.player.event.EventType;

public class BrightcovePlayer extends Activity {

    protected BaseVideoView brightcoveVideoView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        brightcoveVideoView.getEventEmitter().emit(EventType.CONFIGURATION_CHANGED);
    }
}
