/*
 * One eagerly created instance serves getBoolean, which answers through the context PluginRely
 * hands out and returns defValue when the key was never stored.
 */
package com.torbedor.iReader.plugin.config.util;

import android.preference.PreferenceManager;

import com.torbedor.iReader.plugin.PluginRely;

/**
 * Reads the app's default SharedPreferences, looked up again at each call.
 */
public class SPHelper {

    private static final SPHelper INSTANCE = new SPHelper();

    public static SPHelper getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(PluginRely.getAppContext()).getBoolean(key, defValue);
    }
}
