package com.torbedor.iReader.plugin.config;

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

/** Jobs 1, 2, 3, 5, 6 and 7: ireaderpro:// and page:// urls routed to plugin pages. */
@RunWith(RobolectricTestRunner.class)
public class PageRoutesTest {

    /**
     * A url with no route gives a null holder, which fails here with a NullPointerException
     * instead of an assertion message.
     */
    static PluginHolder route(String url, String pluginId, String page) {
        PluginHolder holder = PluginConfig.queryPluginFromUrl(url, null);
        assertEquals(pluginId, holder.mPluginId);
        assertEquals(page, holder.mPageName);
        return holder;
    }

    @Test
    public void bookDetailPages() {
        String id = "pluginweb_pub_bookdetail";
        // The route renames bookId to the lower-case key bookid.
        assertEquals("12", route("ireaderpro://native/bookstore/book_detail?bookId=12", id, "BookDetailFragment").bundle.getString("bookid"));
        // receive_detail and send_detail share DetailPresentFragment and are told apart by
        // share_type, 1 for receiving and 2 for sending, each with its own key for the id.
        Bundle b = route("ireaderpro://native/bookstore/present/receive_detail?orderId=9", id, "DetailPresentFragment").bundle;
        assertEquals("9", b.getString("share_receive_orderid"));
        assertEquals(1, b.getInt("share_type"));
        b = route("ireaderpro://native/bookstore/present/send_detail?bookId=5", id, "DetailPresentFragment").bundle;
        assertEquals("5", b.getString("share_detail_bookid"));
        assertEquals(2, b.getInt("share_type"));

        // the series page depends on the loaded bookdetail version: not loaded, then above 2.0
        String series = "ireaderpro://native/bookstore/series/detail?id=7";
        // While the plugin is not loaded, the id parameter is renamed seriesId and a fixed type of
        // 2 is added.
        b = route(series, id, "BookSeriesFragment").bundle;
        assertEquals("7", b.getString("seriesId"));
        assertEquals(2, b.getInt("type"));
        // The loaded map is read at query time, so once this entry exists the same url routes to a
        // different page.
        PluginManager.getLoadedDiffPlugin().put(id, 2.5);
        route(series, id, "DetailListFragment");
    }

    @Test
    public void bookStorePages() {
        String id = "pluginweb_pub_bookstore";
        String base = "ireaderpro://native/bookstore/";
        // Four bookstore urls share BookStoreFragment and differ by the type the route adds:
        // channel 1, book_list 2, category_home 3, category_detail 4.
        Bundle b = route(base + "channel?key=k", id, "BookStoreFragment").bundle;
        assertEquals("k", b.getString("key"));
        assertEquals(1, b.getInt("type"));
        b = route(base + "book_list?sectionId=3", id, "BookStoreFragment").bundle;
        assertEquals("3", b.getString("sectionId"));
        assertEquals(2, b.getInt("type"));
        // category_home carries no parameter, yet it still gets a bundle holding type 3.
        assertEquals(3, route(base + "category_home", id, "BookStoreFragment").bundle.getInt("type"));
        b = route(base + "category_detail?categoryId=4", id, "BookStoreFragment").bundle;
        assertEquals("4", b.getString("categoryId"));
        assertEquals(4, b.getInt("type"));
        // rank goes to its own fragment, and only sectionId is copied, with no type entry.
        b = route(base + "rank?sectionId=6", id, "BookRankFragment").bundle;
        assertEquals("6", b.getString("sectionId"));
        assertFalse(b.containsKey("type"));
    }

    @Test
    public void shortCommentAndCalendarHomes() {
        // Both homes copy a single parameter unchanged as a string, circleId or date.
        assertEquals("c1", route("ireaderpro://native/ugc/short_comment/home?circleId=c1",
                "pluginweb_pub_bookstore2", "FeelingFragment").bundle.getString("circleId"));
        assertEquals("2026-12-16", route("ireaderpro://native/calendar/home?date=2026-12-16",
                "pluginweb_pub_calendar", "CalendarFragment").bundle.getString("date"));
    }

    @Test
    public void minePages() {
        String id = "pluginweb_pub_mine";
        route("page://main/com.torbedor.iReader.ui.fragment.MineFragment", id, "MineFragment");
        route("ireaderpro://native/user/purchased_record", id, "PurchasedBookFragment");
        route("ireaderpro://native/user/trade_record", id, "RecordFragment");
        route("ireaderpro://native/user/voucher_record", id, "VoucherFragment");
        route("ireaderpro://native/user/read_record", id, "ReadRecordFragment");
        route("ireaderpro://native/bookstore/present/list", id, "PresentRecordFragment");
        // with no bundle from the caller, the url's parameters still reach the bundle
        assertEquals("push", route("ireaderpro://native/user/account?from=push", id, "MineAccountFragment").bundle.getString("from"));
    }

    @Test
    public void ownContentPages() {
        String id = "pluginweb_pub_owner";
        // Numeric type and id values are stored as ints.
        Bundle b = route("ireaderpro://native/owner/personal/home?type=1&id=2", id, "OwnerDetailFragment").bundle;
        assertEquals(1, b.getInt("type"));
        assertEquals(2, b.getInt("id"));
        // a non-numeric id leaves the int type and the string id
        b = route("ireaderpro://native/owner/personal/home?type=1&id=abc", id, "OwnerDetailFragment").bundle;
        assertEquals(1, b.getInt("type"));
        assertEquals("abc", b.getString("id"));
        for (String url : new String[]{"ireaderpro://native/owner/program/home?pid=3",
                "plugin://pluginweb_pub_owner/ShowDetailFragment?pid=3"}) {
            b = route(url, id, "ShowDetailFragment").bundle;
            assertEquals(3, b.getInt("pid"));
            assertTrue(b.getBoolean("newActivity"));
        }
        // sid stays a string here, unlike pid above.
        assertEquals("5", route("ireaderpro://native/owner/program/list?sid=5", id, "ShowListFragment").bundle.getString("sid"));
    }

    @Test
    public void emptyUrlGivesNull() {
        // An empty url gives null from both overloads, whether or not a bundle is passed.
        assertNull(PluginConfig.queryPluginFromUrl("", new Bundle()));
        assertNull(PluginConfig.queryPluginFromUrl(""));
    }
}
