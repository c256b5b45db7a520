package com.telrorex.zaitian.support.factory;

import android.app.Activity;

import com.telrorex.zaitian.guide.core.GuideBuilder;

/**
 * Starts building a guide overlay for an activity.
 */
public class GuideFactory {
    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }
}
