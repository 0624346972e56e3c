/*
 * Registers the name pluginweb_pub_bookstore3 but never matches a URL, so PluginConfig reaches it
 * only through name lookups and the auto-download list.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

public class BookStorePlugin3 extends Plugin {

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        return 0;
    }

    @Override
    public String getName() {
        return "pluginweb_pub_bookstore3";
    }

    @Override
    protected String getExtra(String url, Uri uri, int target) {
        return null;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {
        return null;
    }

}
