// Stands in for the Brightcove player SDK's PictureInPictureManager (not served here): the activity itself asks for picture-in-picture, so this does nothing.
package com.brightcove.player.pictureinpicture;

import android.app.Activity;
import android.content.res.Configuration;

import com.brightcove.player.view.BaseVideoView;

public class PictureInPictureManager {

    private static final PictureInPictureManager INSTANCE = new PictureInPictureManager();

    public static PictureInPictureManager getInstance() {
        return INSTANCE;
    }

    public void registerActivity(Activity activity, BaseVideoView videoView) {
    }

    public void unregisterActivity(Activity activity) {
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    }

    public void onUserLeaveHint() {
    }
}
