package com.avazu.tracking;

import android.content.Context;

/**
 * Stand-in for Avazu's AvazuTracking (download tracking service, not rebuilt): accepts the call, reports nothing.
 */
public class AvazuTracking {

    private static final AvazuTracking instance = new AvazuTracking();

    public static AvazuTracking getInstance(Context context) {
        return instance;
    }

    public void reportAppDownloadGoal(String packageName, int goal) {
    }
}
