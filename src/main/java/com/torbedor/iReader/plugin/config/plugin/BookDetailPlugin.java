/*
 * Claims four ireaderpro bookstore URL prefixes and maps each to a numeric target. It names the
 * fragment for that target and copies the relevant query parameter into the bundle under a fixed
 * key. Receive and send present details share one fragment and are told apart by share_type.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 书籍详情
 */

public class BookDetailPlugin extends Plugin {

    /**
     * 书籍详情
     **/
    private static final int TARGET_BOOKDETAIL = 1;

    /**
     * 丛书详情
     **/
    private static final int TARGET_SERIES_DETAIL = 2;

    /**
     * 礼物详情-接收
     **/
    private static final int TARGET_PRESENT_DETAIL_RECEIVE = 3;


    /**
     * 礼物详情-赠送
     **/
    private static final int TARGET_PRESENT_DETAIL_SEND = 4;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return 0;

        int target = 0;

        if (url.startsWith("ireaderpro://native/bookstore/book_detail")) {
            target = TARGET_BOOKDETAIL;
        } else if (url.startsWith("ireaderpro://native/bookstore/series/detail")) {
            target = TARGET_SERIES_DETAIL;
        } else if (url.startsWith("ireaderpro://native/bookstore/present/receive_detail")) {
            target = TARGET_PRESENT_DETAIL_RECEIVE;
        } else if (url.startsWith("ireaderpro://native/bookstore/present/send_detail")) {
            target = TARGET_PRESENT_DETAIL_SEND;
        }

        return target;
    }

    @Override
    public String getName() {
        return "pluginweb_pub_bookdetail";
    }

    @Override
    protected String getExtra(String url, Uri uri, int target) {
        return null;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int target) {

        String entryName = null;

        switch (target) {
            case TARGET_BOOKDETAIL:
                entryName = "BookDetailFragment";
                break;
            case TARGET_SERIES_DETAIL:
                // A plugin version of 2.1 selects DetailListFragment, while exactly 2.0 or lower
                // selects BookSeriesFragment.
                entryName = getPluginVersion() > 2.0 ? "DetailListFragment" : "BookSeriesFragment";
                break;
            case TARGET_PRESENT_DETAIL_RECEIVE:
            case TARGET_PRESENT_DETAIL_SEND:
                entryName = "DetailPresentFragment";
                break;
        }

        return entryName;
    }

    /**
     * 重写点：
     * 1-bookId
     * 2-丛书id
     */
    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {

        if (bundle == null) bundle = new Bundle();

        // The puts below run after this call, so on any shared key their values are the ones left
        // in the bundle.
        addtUrlParams2Bundle(url, bundle);

        String value = null;

        // Target 0 writes nothing here. For book detail, the query name bookId is stored under the
        // differently cased key bookid, and a missing parameter is stored as null.
        switch (target) {
            case TARGET_BOOKDETAIL:
                value = uri.getQueryParameter("bookId");
                bundle.putString("bookid", value);
                break;
            case TARGET_SERIES_DETAIL:
                value = uri.getQueryParameter("id");
                bundle.putString("seriesId", value);
                bundle.putInt("type", 2);
                break;
            case TARGET_PRESENT_DETAIL_RECEIVE:
                value = uri.getQueryParameter("orderId");
                bundle.putString("share_receive_orderid", value);
                bundle.putInt("share_type", 1);
                break;
            case TARGET_PRESENT_DETAIL_SEND:
                value = uri.getQueryParameter("bookId");
                bundle.putString("share_detail_bookid", value);
                bundle.putInt("share_type", 2);
                break;
        }
        return bundle;
    }

}
