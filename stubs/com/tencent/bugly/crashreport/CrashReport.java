package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's CrashReport (crash reporting service, not rebuilt): accepts the call, reports nothing.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
