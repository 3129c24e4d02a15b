/*
 * Reports an app download goal for this package to Avazu through the application context, with 0
 * as the second argument.
 */
package com.wellenix.tracker;

import android.content.Context;

import com.avazu.tracking.AvazuTracking;

public class AvazuTracker {
    public static void reportAppDownload(Context context) {
        AvazuTracking.getInstance(context.getApplicationContext()).reportAppDownloadGoal(
                context.getPackageName(), 0);
    }
}
