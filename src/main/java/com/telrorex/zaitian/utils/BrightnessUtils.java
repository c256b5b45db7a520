package com.telrorex.zaitian.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader's screen brightness: the window's own value (0-255) over the system setting.
 */
public class BrightnessUtils {

    /** Sets the window brightness of the activity behind context to brightness (0-255). */
    public static void setBrightness(Context context, int brightness) {
        if (context instanceof Activity) {
            setWindowBrightness((Activity) context, Math.max(1, Math.min(255, brightness)) / 255f);
        }
    }

    /** Lets the window follow the system brightness again. */
    public static void setDefaultBrightness(Activity activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /** The system brightness (0-255). */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static boolean isAutoBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    private static void setWindowBrightness(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}
