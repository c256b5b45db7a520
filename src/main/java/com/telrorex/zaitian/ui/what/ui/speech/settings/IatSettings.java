/*
 * A preference screen with no title bar that reads and writes the shared preferences file named
 * below instead of the default one. It looks up the text preferences keyed iat_vadbos_preference
 * and iat_vadeos_preference, and its change listener accepts every value.
 */
package com.telrorex.zaitian.ui.what.ui.speech.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

public class IatSettings extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to run before the window content is set up, so it comes before
		// super.onCreate.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("com.iflytek.setting");
		
		EditTextPreference vad_bos = (EditTextPreference) findPreference("iat_vadbos_preference");
		
		EditTextPreference vad_eos = (EditTextPreference) findPreference("iat_vadeos_preference");
		
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{

		// Returning true lets every change be stored as entered.
		return true;
	}

}
