/*
 * Registers the name pluginweb_pub_config without claiming URLs. Match returns 0 and getPlugin
 * returns null for any arguments, so name lookups can find it but it supplies no page.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

/**
 * 配置
 */

public class ConfigPlugin extends Plugin {

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        return 0;
    }

    @Override
    public String getName() {
        return "pluginweb_pub_config";
    }

    @Override
    public String[] getPlugin(String url, Uri uri, int target) {
        return null;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {
        return null;
    }

    @Override
    protected String getExtra(String url, Uri uri, int target) {
        return null;
    }


}
