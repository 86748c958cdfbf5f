/*
 * Stand-in for the private com.island.analytics SDK: one key and value of an event.
 */
package com.island.analytics;

public class EventObject {
    public final String key;
    public final String value;

    public EventObject(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
