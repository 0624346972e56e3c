/*
 * Resolves navigation URLs against an ordered registry of built-in plugins. The result is either a
 * PluginHolder (plugin id, numeric version, page name, bundle) or a String array of id, version,
 * page and extra. Each plugin is asked in turn through match, and the first positive target
 * decides the page. Plugin-scheme URLs that no plugin claims are decoded directly from their host,
 * port and path. The host API version is resolved once and cached, and it gates one special
 * plugin-scheme page.
 */
package com.torbedor.iReader.plugin.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.config.plugin.BookDetailPlugin;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin2;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin3;
import com.torbedor.iReader.plugin.config.plugin.CalendarPlugin;
import com.torbedor.iReader.plugin.config.plugin.ConfigPlugin;
import com.torbedor.iReader.plugin.config.plugin.Main;
import com.torbedor.iReader.plugin.config.plugin.MinePlugin;
import com.torbedor.iReader.plugin.config.plugin.OwnerPlugin;
import com.torbedor.iReader.plugin.config.plugin.Plugin;
import com.torbedor.iReader.plugin.config.plugin.SearchPlugin;
import com.torbedor.iReader.plugin.config.util.SPHelper;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 内置中心插件配置,便于统一管理版本
 */
public final class PluginConfig {

    /**
     * Preference key read through SPHelper with default false. When it is true, http and https
     * URLs are not offered to the registered plugins for matching.
     */
    public static final String REDUCE_PLUGINS_H5 = "MSG_TASK_ID_THRIDPLATFORM_reducePluginsH5";

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_PLUGIN = "plugin";
    private static final String SCHEME_PAGE = "page";

    /**
     * web容器
     */
    public static final String INTERNAL_WEBFRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";

    @Deprecated
    public static final int VERSION_LOCAL_INSTALL = 0;

    public static final int VERSION_NEWEST = Integer.MAX_VALUE;

    /**
     * Cached host version. Zero or negative means unresolved, so getVersionCode tries again on
     * each call until the value is positive.
     */
    private static int mVersionCode;
    /**
     * Filled once by the static block. Its order decides which plugin wins when several match a
     * URL, and which plugin a name lookup finds first.
     */
    private static final ArrayList<Plugin> PLUGINS = new ArrayList<Plugin>();


    static {
        PLUGINS.add(new BookDetailPlugin());//书本详情
        PLUGINS.add(new BookStorePlugin());//精选首页
        PLUGINS.add(new BookStorePlugin2());//心情首页
        PLUGINS.add(new SearchPlugin());//搜索页面
        PLUGINS.add(new ConfigPlugin());//配置
        PLUGINS.add(new BookStorePlugin3());
        PLUGINS.add(new MinePlugin());//我的页面
        PLUGINS.add(new Main());
        PLUGINS.add(new OwnerPlugin());//个人中心界面
        PLUGINS.add(new CalendarPlugin());//日历
    }


    /**
     * 根据url获取插件信息
     */
    public static PluginHolder queryPluginFromUrl(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return null;

        PluginHolder holder = null;
        Uri uri = null;

        try {
            uri = Uri.parse(url);

            String scheme = uri.getScheme();
            holder = queryHttpSchme(url, uri, bundle);
            if (holder == null && SCHEME_PLUGIN.equalsIgnoreCase(scheme)) {
                holder = queryPluginSchme(url, uri, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    //根据url获取插件的 id、版本、页面名
    public static String[] queryPluginFromUrl(String url) {
        // Unlike the holder overload, this one dispatches strictly by scheme, compared without
        // case. Any scheme other than http, https, plugin or page, such as ireaderpro, returns
        // null.
        if (TextUtils.isEmpty(url)) return null;

        Uri uri = null;
        String scheme;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String[] result = null;
        if (SCHEME_HTTP.equalsIgnoreCase(scheme) || SCHEME_HTTPS.equalsIgnoreCase(scheme)) {
            result = queryHttpSchme(url, uri);
        } else if (SCHEME_PLUGIN.equalsIgnoreCase(scheme)) {
            result = queryPluginSchme(url, uri);
        } else if (SCHEME_PAGE.equalsIgnoreCase(scheme)) {
            result = queryPageSchme(url, uri);
        }
        return result;
    }

    /**
     * Returns the holder from the first plugin whose match is positive. The URL is parsed again
     * here, and that parse is what the plugins receive, so the uri argument only serves the null
     * check.
     */
    private static PluginHolder queryHttpSchme(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url) || uri == null) return null;
        PluginHolder holder = null;

        boolean isChangeNativeToHttp = SPHelper.getInstance().getBoolean(REDUCE_PLUGINS_H5, false);

        Uri uri_http = null;
        String scheme = null;
        try {
            uri_http = Uri.parse(url);
            scheme = uri_http.getScheme();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (!(SCHEME_HTTP.equalsIgnoreCase(scheme) || SCHEME_HTTPS.equalsIgnoreCase(scheme) || INTERNAL_WEBFRAGMENT.equals(url)) || !isChangeNativeToHttp) {
            for (Plugin plugin : PLUGINS) {
                int type = plugin.match(url, uri_http, bundle);
                if (type > 0) {
                    holder = plugin.getHolder(url, uri_http, bundle, type);
                    break;
                }
            }
        }
        return holder;
    }


    /**
     * Reached only for http and https URLs. It passes a null bundle to match, and when the flag is
     * set it returns null without asking any plugin.
     */
    private static String[] queryHttpSchme(String url, Uri uri) {
        String[] result = null;
        boolean isChangeNativeToHttp = SPHelper.getInstance().getBoolean(REDUCE_PLUGINS_H5, false);
        if (!isChangeNativeToHttp) {
            for (Plugin plugin : PLUGINS) {
                int type = plugin.match(url, uri, null);
                if (type > 0) {
                    result = plugin.getPlugin(url, uri, type);
                    break;
                }
            }
        }
        return result;
    }

    private static PluginHolder queryPluginSchme(String url, Uri uri, Bundle bundle) {
        PluginHolder holder = null;

        try {

            String mPluginId = uri.getHost();
            int version = uri.getPort();
            String mPageName = uri.getPath();
            String key = uri.getQueryParameter("key");

            if (mPageName.length() > 0) {
                mPageName = mPageName.substring(1, mPageName.length());
            } else {
                mPageName = "";
            }

            String mVersion = String.valueOf(version);
            Plugin p = null;
            for (Plugin plugin : PLUGINS) {
                if (plugin.getName().equals(mPluginId)) {
                    p = plugin;
                    break;
                }
            }

            // A missing port falls back to the registered plugin's getVersion, or to "0" when the
            // id is unknown.
            if (version <= 0) {
                if (p != null) {
                    mVersion = p.getVersion();
                } else {
                    mVersion = String.valueOf(0);
                }
            }

            // A version that is not numeric throws here, and the catch turns that into a null
            // holder.
            Double dVersion = Double.parseDouble(mVersion);

            // From host version 660 on, key "ch_readClub_detail" forces page ClubDetailFragment
            // whatever the path says.
            if (getVersionCode() >= 660 && "ch_readClub_detail".equals(key)) {
                holder = new PluginHolder();
                holder.mPluginId = mPluginId;
                holder.mPluginVersion = dVersion;
                holder.mPageName = "ClubDetailFragment";
                holder.bundle = bundle;
            } else if (p != null && p.getName().equals("pluginweb_pub_bookstore") && "BookStoreFragment".equals(mPageName)) {
                int target = p.match(url, uri, bundle);
                holder = p.getHolder(url, uri, bundle, target);
            } else {
                holder = new PluginHolder();
                holder.mPluginId = mPluginId;
                holder.mPluginVersion = dVersion;
                holder.mPageName = mPageName;
                holder.bundle = bundle;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    /**
     * Uses the same decoding as the holder variant but has no numeric parse, so a non-numeric
     * version is kept as text. The extra slot is "" for the club page and null in the default
     * case.
     */
    private static String[] queryPluginSchme(String url, Uri uri) {
        String result[] = null;

        try {

            String mPluginId = uri.getHost();
            int version = uri.getPort();
            String mPageName = uri.getPath();
            String key = uri.getQueryParameter("key");


            if (mPageName.length() > 0) {
                mPageName = mPageName.substring(1, mPageName.length());
            } else {
                mPageName = "";
            }

            String mVersion = String.valueOf(version);
            Plugin p = null;
            for (Plugin plugin : PLUGINS) {
                if (plugin.getName().equals(mPluginId)) {
                    p = plugin;
                    break;
                }
            }

            if (version <= 0) {
                if (p != null) {
                    mVersion = p.getVersion();
                } else {
                    mVersion = String.valueOf(0);
                }
            }

            if (getVersionCode() >= 660 && "ch_readClub_detail".equals(key)) {
                result = new String[4];
                result[0] = mPluginId;
                result[1] = mVersion;
                result[2] = "ClubDetailFragment";
                result[3] = "";
            } else if (p != null && p.getName().equals("pluginweb_pub_bookstore") && "BookStoreFragment".equals(mPageName)) {
                int target = p.match(url, uri, null);
                result = p.getPlugin(url, uri, target);
            } else {
                result = new String[4];
                result[0] = mPluginId;
                result[1] = mVersion;
                result[2] = mPageName;
                result[3] = null;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String[] queryPageSchme(String url, Uri uri) {
        String pageName = uri.getPath();

        if (pageName.length() > 0) {
            pageName = pageName.substring(1, pageName.length());
        } else {
            pageName = "";
        }


        return null;
    }

    /**
     * 获取宿主的 API 版本号
     *
     * @return
     */
    public static int getVersionCode() {
        if (mVersionCode <= 0) {

            Method method = getMethod(PluginRely.class, "getAPIVersion");
            if (method != null) {
                try {
                    // Whatever the reflected method returns is cached and returned at once,
                    // skipping the fallback and the clamp. A null result fails the unboxing cast
                    // and falls through to the fallback.
                    mVersionCode = (Integer) method.invoke(null);
                    return mVersionCode;
                } catch (Throwable e) {

                }
            }
            if (mVersionCode <= 0) {
                Context context = PluginRely.getAppContext();
                try {
                    // A failure here leaves the field unchanged, so the next call retries.
                    mVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                }
            }
            // For example, a package versionCode of 7310 is cached as 730.
            if (mVersionCode > 1000) {
                mVersionCode = 730;
            }
        }
        return mVersionCode;
    }

    /**
     * 需要强制更新(自动下载)的插件
     *
     * @return pluginId 集合
     */
    public static ArrayList<String> getForceUpdatePlugins() {
        // Builds a new list on each call, in registry order, and it is empty when no plugin asks
        // for auto-download.
        ArrayList<String> arrayList = new ArrayList<String>();
        for (Plugin plugin : PLUGINS) {
            if (plugin.autoDownload()) {
                arrayList.add(plugin.getName());
            }
        }
        return arrayList;
    }

    /**
     * Walks from cl up through each superclass. The first declared method with exactly this name
     * and these parameter types is made accessible and returned. Lookup errors are swallowed, and
     * the result is null once the chain runs out.
     */
    public static Method getMethod(Class cl, String name, Class... parameterTypes) {
        Method result = null;
        while (result == null && cl != null) {
            try {
                result = cl.getDeclaredMethod(name, parameterTypes);
                if (result != null) {
                    result.setAccessible(true);
                }
            } catch (Exception e) {
            }

            if (result == null) {
                cl = cl.getSuperclass();
            }
        }

        return result;
    }
}
