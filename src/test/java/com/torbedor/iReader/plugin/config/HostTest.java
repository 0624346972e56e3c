/*
 * Robolectric tests of how PluginConfig's routing depends on host state: a boolean preference that
 * switches off matching of http urls, the app package's versionCode, and the loaded-plugin map in
 * PluginManager. Each test sets that state directly on the Robolectric application or the shared
 * map. It then checks the returned PluginHolder, the string array from the bundle-less overload,
 * or a helper's return value. The last test checks that PluginConfig.getMethod finds a private
 * method declared on a superclass and matches on parameter types.
 */
package com.torbedor.iReader.plugin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.config.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Jobs 10 to 14: what the routing reads from the host, and the helpers it offers the host. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    private static final String MINE_HTTP = "https://m.example/com.torbedor.iReader.ui.fragment.MineFragment";

    @Test
    public void reducePluginsSwitchTurnsOffHttpMatching() {
        // Checked first, while the preference is unset, so the nulls below can only come from
        // setting REDUCE_PLUGINS_H5.
        assertEquals("MineFragment", PluginConfig.queryPluginFromUrl(MINE_HTTP, null).mPageName);
        Application app = RuntimeEnvironment.getApplication();
        // commit writes before returning, unlike apply, so the queries that follow already see the
        // flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(PluginConfig.REDUCE_PLUGINS_H5, true).commit();

        assertNull(PluginConfig.queryPluginFromUrl(MINE_HTTP, null));
        assertNull(PluginConfig.queryPluginFromUrl(MINE_HTTP));
        assertEquals("CalendarFragment", PluginConfig.queryPluginFromUrl("ireaderpro://native/calendar/home", null).mPageName);
    }

    @Test
    public void hostVersionAndTheReadClubRule() {
        String club = "plugin://pluginweb_pub_bookstore2/Home?key=ch_readClub_detail";
        Application app = RuntimeEnvironment.getApplication();
        // no versionCode yet: 0, and the path's page opens
        assertEquals(0, PluginConfig.getVersionCode());
        assertEquals("Home", PluginConfig.queryPluginFromUrl(club, null).mPageName);

        // Robolectric's shadow lets the test change the versionCode that the PackageManager
        // reports for this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7301;
        // With versionCode 7301 the reported version is 730, one digit shorter.
        assertEquals(730, PluginConfig.getVersionCode());
        // Once a versionCode is set, the readClub key sends the same url to ClubDetailFragment
        // instead of the path's Home page.
        assertEquals("ClubDetailFragment", PluginConfig.queryPluginFromUrl(club, null).mPageName);
        // The bundle-less overload returns an array whose index 2 holds the page name.
        assertEquals("ClubDetailFragment", PluginConfig.queryPluginFromUrl(club)[2]);
    }

    @Test
    public void forceUpdatePluginsInRegistrationOrder() {
        // assertEquals uses List.equals here, so both the order and the members must match.
        assertEquals(Arrays.asList("pluginweb_pub_bookdetail", "pluginweb_pub_bookstore", "pluginweb_pub_bookstore2",
                "pluginweb_pub_search", "pluginweb_pub_config", "pluginweb_pub_bookstore3", "pluginweb_pub_mine",
                "main", "pluginweb_pub_owner", "pluginweb_pub_calendar"), PluginConfig.getForceUpdatePlugins());
    }

    @Test
    public void loadedPluginVersion() {
        // An id missing from the loaded map gives 0; the delta of 0 demands exact equality.
        assertEquals(0, Util.getPluginVersion("util_double"), 0);
        PluginManager.getLoadedDiffPlugin().put("util_double", 2.5);
        // A Double in the map comes back as is, while other values are read as JSON text and their
        // version field is parsed, so the string 3.0 gives 3.0.
        assertEquals(2.5, Util.getPluginVersion("util_double"), 0);
        PluginManager.getLoadedDiffPlugin().put("util_json", "{\"version\":\"3.0\"}");
        assertEquals(3.0, Util.getPluginVersion("util_json"), 0);
        PluginManager.getLoadedDiffPlugin().put("util_bad", "{\"name\":\"x\"}");
        // JSON without a version field falls back to 0.
        assertEquals(0, Util.getPluginVersion("util_bad"), 0);
    }

    /**
     * secret is private, so Class.getMethod, which sees only public methods, would not find it
     * from Child.
     */
    static class Base {
        private int secret(int x) {
            return x + 1;
        }
    }

    static class Child extends Base {
    }

    @Test
    public void methodLookupWalksSuperclasses() throws Exception {
        Method m = PluginConfig.getMethod(Child.class, "secret", int.class);
        assertEquals(2, m.invoke(new Child(), 1));
        // The lookup matches parameter types as well, so asking with no parameters gives null
        // rather than throwing.
        assertNull(PluginConfig.getMethod(Child.class, "secret"));
    }
}
