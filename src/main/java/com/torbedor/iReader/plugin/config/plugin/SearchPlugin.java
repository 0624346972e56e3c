/*
 * Routes the search plugin's URLs to its default search page or its results page, but only once
 * the loaded pluginweb_pub_search plugin has a version above 1. Otherwise match returns 0. The
 * results page is chosen only when the caller's bundle says the jump came from a local book and
 * carries a keyword. getBundle then adds the URL's query pairs and a new-activity flag, and for
 * results it copies that keyword under the key the results page reads.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginUtil;

/**
 * 搜索插件
 *
 */
public class SearchPlugin extends Plugin {

    private final static int TARGET_DEFAULT = 1;
    private final static int TARGET_RESULT = 2;
    /*平台跳转来源 :来自于本地书*/
    private static final int PLATFORM_JUMP_SOURCE_LOCAL_BOOK = 3;

    /**
     * Prefix built on the first match call and reused by later calls on this instance.
     */
    private String mUrlSearch;

    @Override
    public String getName() {
        return "pluginweb_pub_search";
    }

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        int ret = 0;
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(mUrlSearch)) {
                mUrlSearch = PluginUtil.makePluginUrl("pluginweb_pub_search", "");
                // Drops the last character of the URL built for an empty page name, so the prefix
                // matches the plugin's URLs whatever page they name.
                mUrlSearch = mUrlSearch.substring(0, mUrlSearch.length() - 1);
            }

            if (url.startsWith(mUrlSearch)) {
                // Below version 2, or with no readable version (-1), no target is returned and the
                // URL is left unhandled.
                if (getPluginVersion() > 1) {
                    if (bundle != null) {
                        int jumpType = bundle.getInt("jumpSource", 0);
                        String searchKey = bundle.getString("keyWord");
                        // For example, jumpSource 3 with keyWord "abc" goes to results, while
                        // jumpSource 3 with no keyword goes to the default page.
                        if (PLATFORM_JUMP_SOURCE_LOCAL_BOOK == jumpType && !TextUtils.isEmpty(searchKey)) {
                            ret = TARGET_RESULT;
                        } else {
                            ret = TARGET_DEFAULT;
                        }
                    } else {
                        ret = TARGET_DEFAULT;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {
        String entry = null;
        switch (target) {
            case TARGET_DEFAULT:

                // Page opened for target type 1.
                entry = "SearchDefaultFragment";
                break;
            case TARGET_RESULT:
                // Page opened for target type 2.
                entry = "SearchResultFragment";
            default:
                break;
        }
        return entry;
    }

    @Override
    protected String getExtra(String url, Uri uri, int target) {
        return null;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        addtUrlParams2Bundle(url, bundle);
        // Set for every search target, after the URL parameters are copied, so a "newActivity"
        // query value is replaced.
        bundle.putBoolean(BUNDLE_KEY_NEW_ACTIVITY, true);

        switch (target) {
            case TARGET_RESULT:
                String searchKey = bundle.getString("keyWord");
                // The caller's keyWord is copied under "searchkey" and tagged with a fixed source
                // value.
                bundle.putString("searchkey", searchKey);
                bundle.putString("source", "sousuoci");
                break;
            default:
                break;
        }
        return bundle;
    }

}
