/*
 * A thin wrapper over the app's default SharedPreferences, with typed getters that take caller
 * defaults and put methods that each save one value with apply.
 */
package com.valrivio.watch.videostatus.earnmoneynew;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int def) {
        return this.preferences.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return this.preferences.getLong(key, def);
    }

    public String getString(String key) {
        // A missing key reads as an empty string rather than null, so callers can call equals on
        // the result.
        return this.preferences.getString(key, "");
    }

    public void putInt2(String key, int value) {
        // apply writes to disk in the background, but reads see the new value at once.
        this.preferences.edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        this.preferences.edit().putLong(key, value).apply();
    }

    public void putString2(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }
}
