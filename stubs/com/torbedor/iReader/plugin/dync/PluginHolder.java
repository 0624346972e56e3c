// Stand-in for the host app's plugin framework (not part of this library): the page that a url
// routes to, as PluginConfig and Plugin.getHolder fill it.
package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;

public class PluginHolder {
    public String mPluginId;
    public double mPluginVersion;
    public String mPageName;
    public String mExtra;
    public Bundle bundle;
}
