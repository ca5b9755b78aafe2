/*
 * Reads text_size from the default shared preferences as a string and parses it, returning 16 when
 * nothing is stored; a stored value that is not a whole number makes parseInt throw.
 */
package com.dordatro.marathikatta.times;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the news text size (in points) that the settings screen (R.xml.app_prefs) stores.
 */
public class TimesConfig {

    public static int getTextSizeFor(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("text_size", "16"));
    }
}
