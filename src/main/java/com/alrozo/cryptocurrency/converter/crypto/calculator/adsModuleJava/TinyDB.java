package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Small key-value store over the default shared preferences.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * A key never stored reads as true.
     */
    public boolean getBooleandefaultTrue(String key) {
        return preferences.getBoolean(key, true);
    }

    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
