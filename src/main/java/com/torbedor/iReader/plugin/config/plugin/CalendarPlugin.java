/*
 * Claims URLs starting with the ireaderpro calendar home prefix and opens CalendarFragment. The
 * URL's date parameter is copied into the bundle, and every other URL gives target 0 and a null
 * entry name.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 日历
 */

public class CalendarPlugin extends Plugin {

    /** 日历首页**/
    private static final int TARGET_HOME = 1;


    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return 0;

        int target = 0;

        if (url.startsWith("ireaderpro://native/calendar/home")) {
            target = TARGET_HOME;
        }


        return target;
    }

    @Override
    public String getName() {
        return "pluginweb_pub_calendar";
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {

        String entryName = null;

        switch (target) {

            case TARGET_HOME:
                entryName = "CalendarFragment";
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

            case TARGET_HOME:

                // The date is stored as the raw query text without parsing, and a missing
                // parameter stores null.
                value = uri.getQueryParameter("date");
                bundle.putString("date", value);
                break;

        }
        return bundle;
    }

}
