/*
 * Reads and writes typed values in the app's default SharedPreferences, keyed by string. Each call
 * looks the preferences up again from the stored context instead of caching them. The getters
 * without a default delegate to their WithDefault variant, and each put opens an editor, sets one
 * key and applies it.
 */
package com.misavio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private Context context;

    public PreferenceStore (Context context)
    {
        this.context = context;
    }

    private SharedPreferences getPreferences()
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key yields false. getInt likewise yields 0 and getString yields null.
     */
    public boolean getBoolean(String key)
    {
        return this.getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue)
    {
        // The default comes back only when the key is absent; if the key holds a value of another
        // type, SharedPreferences throws ClassCastException.
        return getPreferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key)
    {
        return this.getIntWithDefault(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue)
    {
        return getPreferences().getInt(key, defaultValue);
    }

    public String getString(String key)
    {
        return this.getStringWithDefault(key, null);
    }

    public String getStringWithDefault(String key, String defaultValue)
    {
        return getPreferences().getString(key, defaultValue);
    }

    public void putLong(String key, long value)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        // apply() updates the in-memory copy at once and writes to disk asynchronously without
        // reporting failure, so a later read through this class already sees the new value.
        editor.apply();
    }

    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
