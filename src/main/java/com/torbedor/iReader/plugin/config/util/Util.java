/*
 * Looks up a plugin's loaded version by name and keeps it in a static map shared by all callers. A
 * cached value is used only when it is positive. Otherwise PluginManager's map is read again,
 * where a value may be a Double or JSON text with a "version" field, and whatever is found, null
 * included, is stored. The method returns 0 when no version can be read.
 */
package com.torbedor.iReader.plugin.config.util;

import com.torbedor.iReader.plugin.PluginManager;

import java.util.HashMap;

import org.json.JSONObject;

public class Util {

    /**
     * Static cache keyed by plugin name. It is a plain HashMap with no synchronisation.
     */
    private static HashMap<String, Double> sPluginVersion = new HashMap<String, Double>();

    public static double getPluginVersion(String name) {
        double resultVersion = 0;
        Double localVersion = sPluginVersion.get(name);
        // A cached null or zero does not count as a hit, so lookups for absent plugins go back to
        // PluginManager on every call.
        if (localVersion != null && localVersion > 0) {
            resultVersion = localVersion;
        } else {
            HashMap map = PluginManager.getLoadedDiffPlugin();
            Object version = map.get(name);
            if (version != null) {
                if (version instanceof Double) {
                    localVersion = (Double) version;
                } else {
                    try {
                        String json = version.toString();
                        JSONObject jsonObject = new JSONObject(json);
                        String v = jsonObject.optString("version");
                        if (v != null) {
                            localVersion = Double.valueOf(v);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
            // The result is stored even when null, but the positive check above means only a
            // usable version actually shortcuts later calls.
            sPluginVersion.put(name, localVersion);

            if (localVersion != null) {
                resultVersion = localVersion;
            }
        }
        return resultVersion;
    }
}
