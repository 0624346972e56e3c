/*
 * Base type for one routable plugin: a subclass recognises URLs in match and names the page, extra
 * and arguments for each target type it defines. getHolder combines these into a PluginHolder
 * carrying the plugin id, version, page name, extra and bundle. getPluginVersion resolves the
 * loaded plugin's version from PluginManager once and keeps it in the instance. The class also
 * holds the shared route constants for native app links and their query keys, plus a helper that
 * copies a URL's query pairs into a Bundle.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class Plugin {

    /**
     * Bundle key that subclasses set to true to have the target page shown in a new activity.
     */
    public static final String BUNDLE_KEY_NEW_ACTIVITY = "newActivity";

    public abstract String getName();

    /**
     * Returned as text and parsed by getHolder, so the default becomes version 0.0.
     */
    public String getVersion() {
        return String.valueOf(0);
    }

    /**
     * The subclasses shown return 0 when the URL is not theirs and a positive target type
     * otherwise. That type is the one passed back to getEntryName, getExtra, getBundle and
     * getHolder.
     */
    public abstract int match(String url, Uri uri, Bundle bundle);

    /*	  * @param type 动态分发代码自己定义的用户区分不同的activity的类型，在match里需和自己定义的一致	  */
    protected abstract String getEntryName(String url, Uri uri, int type);

    protected abstract String getExtra(String url, Uri uri, int type);

    /*	  * @param url 跳转方输入的url	  * @param uri 通过url get出来的uri	  * @param bundle 跳转方输入的bundle	  * @param type 动态分发代码自己定义的用户区分不同的activity的类型，在match里需和自己定义的一致	  */
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int type) {
        return bundle;
    }

    public String[] getPlugin(String url, Uri uri, int type) {
        // The slot order is fixed as plugin name, version, page name, extra, and getHolder reads
        // them back by index.
        String[] target = new String[4];
        target[0] = getName();
        target[1] = getVersion();
        target[2] = getEntryName(url, uri, type);
        target[3] = getExtra(url, uri, type);
        return target;
    }

    /*	  * @param type 动态分发代码自己定义的用户区分不同的activity的类型，在match里需和自己定义的一致	  */
    public PluginHolder getHolder(String url, Uri uri, Bundle bundle, int type) {
        String[] holder = getPlugin(url, uri, type);
        PluginHolder pluginHolder = null;
        // The length check lets getHolder return null instead of a partly filled holder when
        // getPlugin is overridden.
        if (holder != null && holder.length == 4) {
            pluginHolder = new PluginHolder();
            pluginHolder.mPluginId = holder[0];
            // A version string that is not numeric makes parseDouble throw NumberFormatException
            // out of getHolder.
            pluginHolder.mPluginVersion = Double.parseDouble(holder[1]);
            pluginHolder.mPageName = holder[2];
            pluginHolder.mExtra = holder[3];
            // The bundle is built last, using the same type that chose the page name.
            pluginHolder.bundle = getBundle(url, uri, bundle, type);
        }
        return pluginHolder;
    }

    public boolean autoDownload() {
        return true;
    }

    /**
     * -1 means not yet resolved. It stays negative when the plugin is absent or its version can't
     * be read, so the lookup is repeated on the next call.
     */
    private Double mPluginVersion = -1.0;

    public Double getPluginVersion() {
        if (mPluginVersion < 0) {
            // Map values are either a Double or an object whose toString is JSON with a "version"
            // field.
            HashMap map = PluginManager.getLoadedDiffPlugin();
            Object version = map.get(getName());
            if (version != null) {
                if (version instanceof Double) {
                    mPluginVersion = (Double) version;
                } else {
                    try {
                        String json = version.toString();
                        JSONObject jsonObject = new JSONObject(json);
                        // optString gives an empty string for a missing field, and Double.valueOf
                        // then throws. That failure is swallowed, leaving -1.
                        String v = jsonObject.optString("version");
                        if (v != null) {
                            mPluginVersion = Double.valueOf(v);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }

        return mPluginVersion;
    }

    public static void addtUrlParams2Bundle(String url, Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(url)) {
            String[] urlArr = url.split("\\?");
            if (urlArr != null && urlArr.length == 2) {
                String[] param = urlArr[1].split("&");
                for (String s : param) {
                    String[] pair = s.split("=");
                    if (pair.length == 2) {
                        bundle.putString(pair[0], pair[1]);
                    }
                }
            }
        }
    }

    /**
     * Native route prefixes, which subclasses compare with startsWith, so trailing query text does
     * not stop a match. Each *_PARAM_* constant is the query key that page reads.
     */
    public static final String INTERNAL_WEBFRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";

    //书城首页频道
    public static final String JUMP_BOOKSTORE_CHANNEL = "ireaderpro://native/bookstore/channel";
    public static final String JUMP_BOOKSTORE_CHANNEL_PARAM_KEY = "key";

    //书城分类首页
    public static final String JUMP_BOOKSTORE_CATEGORY_HOME = "ireaderpro://native/bookstore/category_home";

    //书城分类详情
    public static final String JUMP_BOOKSTORE_CATEGORY_DETAIL = "ireaderpro://native/bookstore/category_detail";
    public static final String JUMP_BOOKSTORE_CATEGORY_DETAIL_PARAM_ID = "categoryId";

    //书城精选子专题
    public static final String JUMP_BOOKSTORE_SERIES_DETAIL = "ireaderpro://native/bookstore/series/detail";
    public static final String JUMP_BOOKSTORE_SERIES_DETAIL_PARAM_ID = "id";

    //书城图书详情
    public static final String JUMP_BOOKSTORE_BOOKDETAIL = "ireaderpro://native/bookstore/book_detail";
    public static final String JUMP_BOOKSTORE_BOOKDETAIL_PARAM_ID = "bookId";

    //书城赠书详情(赠送方)
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_SEND = "ireaderpro://native/bookstore/present/send_detail";
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_SEND_PARAM_ID = "bookId";

    //书城赠书详情(领取方)
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_RECEIVE = "ireaderpro://native/bookstore/present/receive_detail";
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_RECEIVE_PARAM_ID = "orderId";

    //书城赠书列表
    public static final String JUMP_BOOKSTORE_PRESENT_LIST = "ireaderpro://native/bookstore/present/list";

    //书城榜单
    public static final String JUMP_BOOKSTORE_RANK= "ireaderpro://native/bookstore/rank";
    public static final String JUMP_BOOKSTORE_RANK_PARAM_ID = "sectionId";

    //书城能力页
    public static final String JUMP_BOOKSTORE_BOOKLIST= "ireaderpro://native/bookstore/book_list";
    public static final String JUMP_BOOKSTORE_BOOKLIST_PARAM_ID = "sectionId";


    // 交易记录
    public static final String JUMP_USER_TRADE_RECORD = "ireaderpro://native/user/trade_record";
    // 购买记录
    public static final String JUMP_USER_PURCHASED_RECORD = "ireaderpro://native/user/purchased_record";
    // 阅读记录
    public static final String JUMP_USER_READ_RECORD = "ireaderpro://native/user/read_record";
    // 我的帐户页面
    public static final String JUMP_USER_ACCOUNT = "ireaderpro://native/user/account";
    // 卡券记录
    public static final String JUMP_USER_VOUCHER_RECORD = "ireaderpro://native/user/voucher_record";

    // 个人中心
    public static final String JUMP_OWNER_PERSONAL_HOME = "ireaderpro://native/owner/personal/home";
    // 个人中心 {用户type}
    public static final String JUMP_OWNER_PERSONAL_HOME_PARAM_TYPE = "type";
    // 个人中心 id
    public static final String JUMP_OWNER_PERSONAL_HOME_PARAM_ID = "id";

    // 节目详情
    public static final String JUMP_OWNER_PROGRAM_HOME = "ireaderpro://native/owner/program/home";
    // 节目详情 pid
    public static final String JUMP_OWNER_PROGRAM_HOME_PARAM_ID = "pid";

    // 节目列表
    public static final String JUMP_OWNER_PROGRAM_LIST = "ireaderpro://native/owner/program/list";
    // 节目列表 sid(专辑id)
    public static final String JUMP_OWNER_PROGRAM_LIST_PARAM_ID = "sid";

    /**
     * Calendar home page, with its date passed under the "date" query key.
     */
    public static final String JUMP_CALENDAR_HOME = "ireaderpro://native/calendar/home";
    public static final String JUMP_CALENDAR_HOME_PARAM_ID = "date";

    // 短评首页
    public static final String JUMP_UGC_SHORTCOMMENT_HOME = "ireaderpro://native/ugc/short_comment/home";
    // 短评首页 圈子id
    public static final String JUMP_UGC_SHORTCOMMENT_HOME_PARAM_ID = "circleId";
}
