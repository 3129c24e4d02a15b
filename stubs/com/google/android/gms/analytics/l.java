package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' GoogleAnalytics under its shipped name l (service not rebuilt):
 * a(Context) is getInstance, a(String) is newTracker.
 */
public class l {

    public static l a(Context context) {
        return new l();
    }

    public u a(String trackingId) {
        return new u();
    }
}
