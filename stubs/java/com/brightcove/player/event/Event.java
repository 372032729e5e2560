// Stands in for the Brightcove player SDK's Event (not served here): a type and the properties it was emitted with.
package com.brightcove.player.event;

import java.util.Map;

public class Event {

    public static final String PLAYHEAD_POSITION = "playheadPosition";

    public final Map<String, Object> properties;
    private final String type;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }

    public String getType() {
        return type;
    }

    public int getIntegerProperty(String key) {
        return (Integer) properties.get(key);
    }
}
