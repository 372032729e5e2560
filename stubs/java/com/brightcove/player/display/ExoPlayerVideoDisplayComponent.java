// Stands in for the Brightcove player SDK's ExoPlayerVideoDisplayComponent (not served here): it hands out a real ExoPlayer, made when first asked for.
package com.brightcove.player.display;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

public class ExoPlayerVideoDisplayComponent {

    private final Context context;
    private ExoPlayer exoPlayer;

    public ExoPlayerVideoDisplayComponent(Context context) {
        this.context = context;
    }

    public ExoPlayer getExoPlayer() {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(context).build();
        }
        return exoPlayer;
    }
}
