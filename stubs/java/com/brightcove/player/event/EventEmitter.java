// Stands in for the Brightcove player SDK's EventEmitter (not served here): emit hands the event to the listeners registered for its type.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {

    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String type, EventListener listener) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public void emit(String type) {
        emit(type, new HashMap<>());
    }

    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        for (EventListener listener : listeners.getOrDefault(type, Collections.emptyList())) {
            listener.processEvent(event);
        }
    }
}
