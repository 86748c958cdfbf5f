/*
 * Stand-in for the private com.island.analytics SDK: events are kept in memory (the newest 200)
 * and logged; nothing leaves the device.
 */
package com.island.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tracker {
    public static final class Event {
        public final String name;
        public final List<EventObject> params;

        Event(String name, List<EventObject> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final int MAX_EVENTS = 200;
    private static final Tracker INSTANCE = new Tracker();

    private final List<Event> sentEvents = new ArrayList<>();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void sendEvent(String name, EventObject... params) {
        if (sentEvents.size() == MAX_EVENTS) sentEvents.remove(0);
        sentEvents.add(new Event(name, Arrays.asList(params)));
        Log.d("Tracker", name);
    }

    public synchronized List<Event> getSentEvents() {
        return new ArrayList<>(sentEvents);
    }
}
