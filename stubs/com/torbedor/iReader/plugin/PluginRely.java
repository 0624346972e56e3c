// Stand-in for the host app (not part of this library): hands out the application Context. It has
// no getAPIVersion, so PluginConfig.getVersionCode reads the app package's versionCode.
package com.torbedor.iReader.plugin;

import android.app.ActivityThread;
import android.content.Context;

public class PluginRely {

    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }
}
