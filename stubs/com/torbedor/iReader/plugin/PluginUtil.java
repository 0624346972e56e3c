// Stand-in for the host app's plugin framework (not part of this library): builds the plugin urls
// that PluginConfig parses back (host = plugin id, path = page, port = version).
package com.torbedor.iReader.plugin;

public class PluginUtil {

    public static String makePluginUrl(String pluginId, String pageName) {
        return "plugin://" + pluginId + "/" + pageName;
    }
}
