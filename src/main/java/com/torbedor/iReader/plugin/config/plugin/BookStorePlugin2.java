/*
 * Claims only URLs starting with the ireaderpro short-comment home prefix. These open
 * FeelingFragment with the URL's circleId copied into the bundle, and every other URL gives target
 * 0.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 心情插件
 */

public class BookStorePlugin2 extends Plugin {

    /**
     * 首页
     */
    private static final int TARGET_SHORT_COMMENT_HOME = 1;//短评(心情)首页


    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return 0;

        int target = 0;

        if (url.startsWith("ireaderpro://native/ugc/short_comment/home")) {
            target = TARGET_SHORT_COMMENT_HOME;
        }
        return target;
    }

    @Override
    public String getName() {
        return "pluginweb_pub_bookstore2";
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {

        String entryName = null;

        switch (target) {
            case TARGET_SHORT_COMMENT_HOME:
                entryName = "FeelingFragment";
                break;

        }

        return entryName;
    }

    @Override
    protected String getExtra(String url, Uri uri, int target) {
        return null;
    }


    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {

        if (bundle == null) bundle = new Bundle();

        addtUrlParams2Bundle(url, bundle);

        String value = null;

        switch (target) {
            case TARGET_SHORT_COMMENT_HOME:
                // Example: "...home?circleId=7" stores "7" under circleId. If the parameter is
                // absent, null is stored, and target 0 writes nothing here.
                value = uri.getQueryParameter("circleId");
                bundle.putString("circleId", value);
                break;
        }
        return bundle;
    }

}
