// Stands in for the Brightcove player SDK's VideoListener (not served here).
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

public interface VideoListener {
    void onVideo(Video video);
}
