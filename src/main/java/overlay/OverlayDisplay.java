package overlay;

import android.view.View;
import android.view.ViewGroup;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;

/**
 * Shows the player's overlay together with the media controls and hides it with them.
 */
public class OverlayDisplay
{
    public OverlayDisplay(ViewGroup overlay, EventEmitter eventEmitter)
    {
        eventEmitter.on(EventType.SHOW_MEDIA_CONTROLS, event -> overlay.setVisibility(View.VISIBLE));
        eventEmitter.on(EventType.HIDE_MEDIA_CONTROLS, event -> overlay.setVisibility(View.GONE));
    }
}
