/*
 * Holds a single GA tracker, built on the first initGa from AppContext and the tracking id, with
 * "&uid" set to DeviceInfo's device key. Later initGa calls keep the first tracker even if the id
 * differs.
 */
package com.wellenix.events;

import android.content.Context;

import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.r;
import com.google.android.gms.analytics.u;

import org.common.AppContext;
import com.util.DeviceInfo;

public class GaTracker {
    /**
     * ga
     */

    private static u tracker = null;

    /**
     * synchronized so that concurrent first calls build only one tracker.
     */
    public synchronized static void initGa(String trackingId) {
        if (tracker == null) {
            Context context = AppContext.getContext();
            l instance = l.a(context);
            tracker = instance.a(trackingId);
            tracker.a("&uid", DeviceInfo.getInstance().getDeviceKey());
            tracker.b(true);
            tracker.c(true);
            tracker.a(false);
        }
    }

    public static void trackScreen(String screenName) {
        // Calls made before initGa, or with a null name, are dropped silently.
        if (tracker != null && screenName != null) {
            tracker.a(screenName);
            tracker.a(new r().a());
        }
    }

}
