/*
 * Registry entry named "main" that never matches a URL and names no page. A plugin-scheme URL with
 * host main still finds it for the version fallback.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

public class Main extends Plugin {


    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        return 0;
    }

    @Override
    public String getName() {
        return "main";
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
