package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen on the language page (LanguageUtils.getLocale) to contexts and
 * resources, and reads the system's own locale.
 */
public class LocalManageUtil {

    /** The locale of the device, whatever the app shows. */
    public static Locale getSystemLocale(Context context) {
        return getLocale(Resources.getSystem().getConfiguration());
    }

    public static Locale getLocale(Configuration configuration) {
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    /** The display name of the chosen language. */
    public static String getSelectLanguage(Context context) {
        return LanguageUtils.getLanguageName(context);
    }

    /** A context whose resources speak the chosen language (for attachBaseContext). */
    public static Context setLocal(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(LanguageUtils.getLocale(context));
        return context.createConfigurationContext(config);
    }

    /** Switches the resources of context and of the application to the chosen language. */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Locale locale = LanguageUtils.getLocale(context);
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
