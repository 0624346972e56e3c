/*
 * A Robolectric run driven by system properties: it sets up the host state PluginConfig depends
 * on, then prints, for each url, the routed holder, its bundle in sorted order and the bundle-less
 * result. loaded lists id=version pairs for the loaded-plugin map, and versionCode sets the
 * package's versionCode. reduceH5 turns on the http-matching switch, urls gives the urls, and
 * extras describes the caller bundle, rebuilt for each url. All host state is set before the first
 * query, so every url sees the same setup.
 */
package com.torbedor.iReader.plugin.config;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * Does the host app's part and prints the routes of the urls given; see README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteExample {

    /**
     * Splits on runs of whitespace; an unset or blank property gives an empty array, so the loops
     * that use it simply do nothing.
     */
    private static String[] words(String name) {
        String value = System.getProperty(name, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s+");
    }

    @Test
    public void route() {
        Application app = RuntimeEnvironment.getApplication();
        for (String loaded : words("loaded")) {
            // A limit of 2 keeps any further = signs inside the value.
            String[] pair = loaded.split("=", 2);
            Object version;
            // A numeric value is stored as a Double, and anything else as the raw string, which
            // the version lookup reads as JSON text, for example a=2.5 versus a={"version":"3.0"}
            // written without spaces.
            try {
                version = Double.valueOf(pair[1]);
            } catch (NumberFormatException e) {
                version = pair[1];
            }
            PluginManager.getLoadedDiffPlugin().put(pair[0], version);
        }
        String versionCode = System.getProperty("versionCode");
        if (versionCode != null) {
            // Integer.parseInt throws on a non-numeric versionCode, which ends the run before any
            // url is printed.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
                    Integer.parseInt(versionCode);
        }
        // Boolean.getBoolean reads the system property reduceH5 and is true only for the text
        // true, in any case.
        if (Boolean.getBoolean("reduceH5")) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(PluginConfig.REDUCE_PLUGINS_H5, true).commit();
        }

        for (String url : words("urls")) {
            // Stays null when extras is empty, so the routes see a null caller bundle, as in the
            // tests.
            Bundle bundle = null;
            for (String extra : words("extras")) {
                String[] pair = extra.split("=", 2);
                if (bundle == null) bundle = new Bundle();
                // Only all-digit values become ints, so -3 or 2.5 go in as strings; routes that
                // read an int, such as jumpSource, need plain digits.
                if (pair[1].matches("\\d+")) {
                    bundle.putInt(pair[0], Integer.parseInt(pair[1]));
                } else {
                    bundle.putString(pair[0], pair[1]);
                }
            }
            System.out.println(url);
            PluginHolder holder = PluginConfig.queryPluginFromUrl(url, bundle);
            if (holder == null) {
                System.out.println("  holder: no plugin");
            } else {
                System.out.println("  holder: plugin " + holder.mPluginId + ", version " + holder.mPluginVersion
                        + ", page " + holder.mPageName + ", extra " + holder.mExtra);
                if (holder.bundle != null) {
                    // Copying the keys into a TreeSet prints them in sorted order, so the output
                    // stays the same from run to run.
                    for (String key : new TreeSet<String>(holder.bundle.keySet())) {
                        System.out.println("    " + key + "=" + holder.bundle.get(key));
                    }
                }
            }
            // Arrays.toString prints null when the overload returns no array.
            System.out.println("  without bundle: " + Arrays.toString(PluginConfig.queryPluginFromUrl(url)));
        }
        System.out.println("host API version: " + PluginConfig.getVersionCode());
        System.out.println("force-update plugins: " + PluginConfig.getForceUpdatePlugins());
    }
}
