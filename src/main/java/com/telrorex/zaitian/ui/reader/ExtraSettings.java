/*
 * Callbacks through which a preference fragment hands its shared preferences, preference changes
 * and view creation to an extra-settings implementation.
 */
package com.telrorex.zaitian.ui.reader;

import android.content.SharedPreferences;
import android.preference.PreferenceFragment;

public interface ExtraSettings {

  void addExtraPreferences(PreferenceFragment fragment);

  void initialize(SharedPreferences preferences);

  boolean onSharedPreferenceChanged(PreferenceFragment fragment,
      SharedPreferences sharedPreferences, String key);

  void onCreatePreferencesView(PreferenceFragment fragment);
}
