/*
 * Every method has an empty body, so no session, page, event, exception or monitor record is
 * reported.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Stand-in for Tencent MTA's StatService (analytics service, not rebuilt): accepts the calls, reports nothing.
 */
public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
    }

    public static void reportException(Context context, Throwable error) {
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
    }
}
