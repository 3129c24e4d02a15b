package com.appsflyer;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib (install tracking service, not rebuilt): accepts the calls, sends nothing.
 */
public class AppsFlyerLib {

    public static void setAppsFlyerKey(String key) {
    }

    public static void setAppUserId(String id) {
    }

    public static void setUseHTTPFalback(boolean useHttp) {
    }

    public static void sendTracking(Context context) {
    }
}
