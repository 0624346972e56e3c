package com.torbedor.iReader.plugin.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4, 8 and 9: plugin:// urls, the search plugin and the triple without a bundle. */
@RunWith(RobolectricTestRunner.class)
public class PluginUrlTest {

    @Test
    public void searchPages() {
        String url = "plugin://pluginweb_pub_search/SearchDefaultFragment";
        Bundle caller = new Bundle();
        caller.putInt("jumpSource", 3);
        // not loaded: the plain plugin-url route answers
        PluginHolder holder = PluginConfig.queryPluginFromUrl(url, null);
        assertEquals("pluginweb_pub_search", holder.mPluginId);
        assertEquals("SearchDefaultFragment", holder.mPageName);
        // With no query and no caller bundle, the generic parse leaves the holder's bundle null.
        assertNull(holder.bundle);

        // Registering the search plugin as loaded at version 2.0 switches this url to the
        // search-specific route.
        PluginManager.getLoadedDiffPlugin().put("pluginweb_pub_search", 2.0);
        // no keyWord: the default page
        holder = PluginConfig.queryPluginFromUrl(url, caller);
        assertEquals("SearchDefaultFragment", holder.mPageName);
        // newActivity true is added even when no keyWord is given.
        assertTrue(holder.bundle.getBoolean("newActivity"));

        // keyWord is read from the caller's bundle, not the url, and is copied as searchkey along
        // with a fixed source value.
        caller.putString("keyWord", "abc");
        holder = PluginConfig.queryPluginFromUrl(url, caller);
        assertEquals("SearchResultFragment", holder.mPageName);
        assertEquals("abc", holder.bundle.getString("searchkey"));
        assertEquals("sousuoci", holder.bundle.getString("source"));
    }

    @Test
    public void pluginUrlsNoPluginMatches() {
        // The port 3 becomes mPluginVersion 3.0 and is stripped from the plugin id.
        PluginHolder holder = PluginConfig.queryPluginFromUrl("plugin://pluginweb_pub_bookdetail:3/BookDetailFragment", null);
        assertEquals("pluginweb_pub_bookdetail", holder.mPluginId);
        assertEquals(3.0, holder.mPluginVersion, 0);
        assertEquals("BookDetailFragment", holder.mPageName);

        // An id that no registered plugin claims still parses, with version 0 when there is no
        // port.
        holder = PluginConfig.queryPluginFromUrl("plugin://unknown_plugin/SomePage", null);
        assertEquals("unknown_plugin", holder.mPluginId);
        assertEquals(0.0, holder.mPluginVersion, 0);
        assertEquals("SomePage", holder.mPageName);
    }

    @Test
    public void bookStorePluginUrlGoesThroughTheBookstorePlugin() {
        // Unlike the generic parse, this url yields an empty page name; the query still lands in
        // the bundle as the string 1, and no type is added, unlike the ireaderpro bookstore
        // routes.
        PluginHolder holder = PluginConfig.queryPluginFromUrl("plugin://pluginweb_pub_bookstore/BookStoreFragment?a=1", null);
        assertEquals("pluginweb_pub_bookstore", holder.mPluginId);
        assertEquals("", holder.mPageName);
        assertEquals("1", holder.bundle.getString("a"));
        assertFalse(holder.bundle.containsKey("type"));
    }

    @Test
    public void pluginTripleWithoutBundle() {
        // The array holds the plugin id, the version as text, the page and a fourth entry, null
        // here; version 3 is written without a fraction.
        assertArrayEquals(new String[]{"pluginweb_pub_bookdetail", "3", "BookDetailFragment", null},
                PluginConfig.queryPluginFromUrl("plugin://pluginweb_pub_bookdetail:3/BookDetailFragment"));
        // An http url maps to the mine plugin with version 0.
        assertArrayEquals(new String[]{"pluginweb_pub_mine", "0", "MineFragment", null},
                PluginConfig.queryPluginFromUrl("https://m.example/com.torbedor.iReader.ui.fragment.MineFragment"));
        assertNull(PluginConfig.queryPluginFromUrl("page://main/com.torbedor.iReader.ui.fragment.MineFragment"));
    }
}
