/*
 * Preference screen filled from the app_prefs XML resource, which onCreate loads after the
 * superclass has run.
 */
package com.dordatro.marathikatta.horoscope;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.dordatro.marathikatta.R;

public class SettingsFragment extends PreferenceFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_prefs);

    }
}
