// Stand-in for the host app's plugin framework (not part of this library): the loaded plugins, id
// to version (a Double, or an object whose toString is JSON with a "version" field). The host fills
// the map.
package com.torbedor.iReader.plugin;

import java.util.HashMap;

public class PluginManager {

    private static final HashMap<String, Object> LOADED = new HashMap<String, Object>();

    public static HashMap<String, Object> getLoadedDiffPlugin() {
        return LOADED;
    }
}
