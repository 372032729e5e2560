package overlay;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;

import brightcove.Video2;
import user.UserHelper;

/**
 * Saves the playing video's position, in milliseconds, on each progress event. Without the
 * video's metadata nothing is saved.
 */
public class SeriesMetadataDisplay
{
    public SeriesMetadataDisplay(EventEmitter eventEmitter, Video2 video)
    {
        if (video == null)
            return;
        eventEmitter.on(EventType.PROGRESS, event ->
                UserHelper.Companion.getInstance().setProgress(video.getId(), event.getIntegerProperty(Event.PLAYHEAD_POSITION)));
    }
}
