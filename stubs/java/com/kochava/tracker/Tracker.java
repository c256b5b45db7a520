/*
 * Stand-in for the Kochava tracker (com.kochava.tracker), which is not served here. With no
 * attribution server there is no install attribution: it reads as not retrieved.
 */
package com.kochava.tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public InstallAttribution getInstallAttribution() {
        return new InstallAttribution();
    }

    public static class InstallAttribution {
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("retrieved", false);
                json.put("raw", new JSONObject());
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
