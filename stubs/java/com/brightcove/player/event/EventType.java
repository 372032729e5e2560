// Stands in for the Brightcove player SDK's EventType (not served here): the event type names used here.
package com.brightcove.player.event;

public abstract class EventType {
    public static final String COMPLETED = "completed";
    public static final String CONFIGURATION_CHANGED = "configurationChanged";
    public static final String HIDE_MEDIA_CONTROLS = "hideMediaControls";
    public static final String PROGRESS = "progress";
    public static final String SHOW_MEDIA_CONTROLS = "showMediaControls";
}
