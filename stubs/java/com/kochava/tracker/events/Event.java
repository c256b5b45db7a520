/*
 * Stand-in for the Kochava tracker (com.kochava.tracker), which is not served here. A sent event
 * goes to logcat under the tag "Kochava" instead of Kochava's servers.
 */
package com.kochava.tracker.events;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private final String name;
    private final JSONObject data = new JSONObject();

    private Event(String name) {
        this.name = name;
    }

    public static Event buildWithEventName(String name) {
        return new Event(name);
    }

    public Event setCustomStringValue(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void send() {
        Log.i("Kochava", name + " " + data);
    }
}
