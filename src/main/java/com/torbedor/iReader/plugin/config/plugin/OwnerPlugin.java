/*
 * Routes the app's "owner" links for the personal centre, program detail and program list to pages
 * of the pluginweb_pub_owner plugin. match turns a URL into a target type by its prefix, and that
 * type is then passed back to getEntryName to pick the page and to getBundle to build its
 * arguments. The personal-centre prefix is tested first, then program home, then program list, and
 * 0 means the URL is not handled here.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginUtil;

/**
 * 自制内容插件
 *
 */
public class OwnerPlugin extends Plugin {

    private final static int TARGET_PERSONAL_HOME = 1;
    private final static int TARGET_PROGRAM_HOME = 2;
    private final static int TARGET_PROGRAM_LIST = 3;

    /**
     * The plugin's own URL for its program detail page, built by PluginUtil, so a direct plugin
     * link and the app's program-home link both reach the same page.
     */
    private static final String URL_PROGRAM_HOME = PluginUtil.makePluginUrl("pluginweb_pub_owner",
            "ShowDetailFragment");

    @Override
    public String getName() {
        return "pluginweb_pub_owner";
    }

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        // Stays 0 for an empty URL or an unknown prefix.
        int ret = 0;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(Plugin.JUMP_OWNER_PERSONAL_HOME)) {
                ret = TARGET_PERSONAL_HOME;
            } else if (url.startsWith(Plugin.JUMP_OWNER_PROGRAM_HOME) || url.startsWith(URL_PROGRAM_HOME)) {
                ret = TARGET_PROGRAM_HOME;
            } else if (url.startsWith(Plugin.JUMP_OWNER_PROGRAM_LIST)) {
                ret = TARGET_PROGRAM_LIST;
            }
        }
        return ret;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        // Null for any type not produced by match.
        String entry = null;
        switch (type) {
            case TARGET_PERSONAL_HOME:
                entry = "OwnerDetailFragment";
                break;
            case TARGET_PROGRAM_HOME:
                entry = "ShowDetailFragment";
                break;
            case TARGET_PROGRAM_LIST:
                entry = "ShowListFragment";
                break;
            default:
                break;
        }

        return entry;
    }

    @Override
    protected String getExtra(String url, Uri uri, int type) {
        return null;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int type) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Query pairs are first copied as strings. A key that parses below is then overwritten
        // with an int, and a key that fails to parse keeps its string form.
        addtUrlParams2Bundle(url, bundle);
        switch (type) {
            case TARGET_PERSONAL_HOME:
                try {
                    // For "…/personal/home?type=2&id=15" this stores type 2 and id 15 as ints. If
                    // type fails to parse, the exception skips the id line, so id stays a string.
                    String ownerType = uri.getQueryParameter(Plugin.JUMP_OWNER_PERSONAL_HOME_PARAM_TYPE);
                    String ownerId = uri.getQueryParameter(Plugin.JUMP_OWNER_PERSONAL_HOME_PARAM_ID);
                    bundle.putInt(Plugin.JUMP_OWNER_PERSONAL_HOME_PARAM_TYPE, Integer.parseInt(ownerType));
                    bundle.putInt(Plugin.JUMP_OWNER_PERSONAL_HOME_PARAM_ID, Integer.parseInt(ownerId));
                } catch (Exception e) {

                }
                break;
            case TARGET_PROGRAM_HOME:
                try {
                    String pid = uri.getQueryParameter(Plugin.JUMP_OWNER_PROGRAM_HOME_PARAM_ID);
                    bundle.putInt(Plugin.JUMP_OWNER_PROGRAM_HOME_PARAM_ID, Integer.parseInt(pid));
                } catch (Exception e) {

                }
                // Program detail pages are asked to open in a new activity whatever the pid parse
                // gives.
                bundle.putBoolean(Plugin.BUNDLE_KEY_NEW_ACTIVITY, true);
                break;
            case TARGET_PROGRAM_LIST:
                // The album id stays a string, and it is null when the link has no sid.
                String sid = uri.getQueryParameter(Plugin.JUMP_OWNER_PROGRAM_LIST_PARAM_ID);
                bundle.putString(Plugin.JUMP_OWNER_PROGRAM_LIST_PARAM_ID, sid);
                break;
        }

        return bundle;
    }
}
