/*
 * Reads and writes int settings in the app's default SharedPreferences; putInt uses apply, so the
 * value is readable at once while the disk write happens in the background.
 */
package com.draterel.keybook.mathclass11.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small wrapper over the default SharedPreferences; a value never stored reads 0.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
