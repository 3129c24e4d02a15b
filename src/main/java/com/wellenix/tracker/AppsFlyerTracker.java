/*
 * Configures AppsFlyer with the given key, sets the user id to DeviceInfo's device key and turns
 * on the HTTP fallback, then sends tracking with the application context; all settings are applied
 * before the send.
 */
package com.wellenix.tracker;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.util.DeviceInfo;

public class AppsFlyerTracker {
    public static void initTracking(Context context, String trackCode) {
        AppsFlyerLib.setAppsFlyerKey(trackCode);
        AppsFlyerLib.setAppUserId(DeviceInfo.getInstance().getDeviceKey());
        AppsFlyerLib.setUseHTTPFalback(true);
        Context applicationContext = context.getApplicationContext();
        AppsFlyerLib.sendTracking(applicationContext);
    }
}
