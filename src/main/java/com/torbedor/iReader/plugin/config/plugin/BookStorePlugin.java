/*
 * Claims five ireaderpro bookstore prefixes. Four of them open BookStoreFragment and are told
 * apart by an int "type" from 1 to 4. The rank page opens BookRankFragment with only its section
 * id. PluginConfig also hands plugin-scheme BookStoreFragment links to this class by its name.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 精选频道
 */

public class BookStorePlugin extends Plugin {

    /**
     * 精选频道
     **/
    private static final int TARGET_CHANNEL = 1;

    /**
     * 列表页
     **/
    private static final int TARGET_BOOKLIST = 2;

    /**
     * 分类
     **/
    private static final int TARGET_CATEGORY_HOME = 3;

    /**
     * 分类详情
     **/
    private static final int TARGET_CATEGORY_DETAIL = 4;

    /**
     * 排行榜
     **/
    private static final int TARGET_RANK = 5;


    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return 0;

        int target = 0;

        if (url.startsWith("ireaderpro://native/bookstore/channel")) {
            target = TARGET_CHANNEL;
        } else if (url.startsWith("ireaderpro://native/bookstore/book_list")) {
            target = TARGET_BOOKLIST;
        } else if (url.startsWith("ireaderpro://native/bookstore/category_home")) {
            target = TARGET_CATEGORY_HOME;
        } else if (url.startsWith("ireaderpro://native/bookstore/category_detail")) {
            target = TARGET_CATEGORY_DETAIL;
        } else if (url.startsWith("ireaderpro://native/bookstore/rank")) {
            target = TARGET_RANK;
        } else if ("page://main/com.torbedor.iReader.ui.fragment.WebFragment".equals(url)) {
            String urlFeedBack = bundle.getString("url");
            try {
                Uri.parse(urlFeedBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return target;
    }

    @Override
    public String getName() {
        return "pluginweb_pub_bookstore";
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {

        // Any other target, including 0 from plugin-scheme delegation, yields an empty string
        // rather than null.
        String entryName = "";

        switch (target) {

            case TARGET_CHANNEL://精选频道
            case TARGET_BOOKLIST://列表页
            case TARGET_CATEGORY_HOME://分类
            case TARGET_CATEGORY_DETAIL://分类详情
                entryName = "BookStoreFragment";
                break;
            case TARGET_RANK:
                entryName = "BookRankFragment";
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

            case TARGET_CHANNEL://精选频道
                value = uri.getQueryParameter("key");
                bundle.putInt("type", 1);
                bundle.putString("key", value);
                break;
            case TARGET_BOOKLIST://列表页
                value = uri.getQueryParameter("sectionId");
                bundle.putInt("type", 2);
                bundle.putString("sectionId", value);
                break;
            case TARGET_CATEGORY_HOME://分类
                bundle.putInt("type", 3);
                break;
            case TARGET_CATEGORY_DETAIL://分类详情
                bundle.putInt("type", 4);
                value = uri.getQueryParameter("categoryId");
                bundle.putString("categoryId", value);
                break;
            // Rank writes no "type" entry.
            case TARGET_RANK:
                value = uri.getQueryParameter("sectionId");
                bundle.putString("sectionId", value);
                break;
        }
        return bundle;
    }

}
