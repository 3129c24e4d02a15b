/*
 * Front door for app analytics. init picks the GA and MTA ids for the build environment and starts
 * GaTracker, MtaTracker and AnalyticsBridge. It must run before the other calls because it sets
 * appContext. Event methods wrap their arguments in LabelEventTask, ValueEventTask or
 * FullEventTask and run them on AsyncExecutor, so callers never wait on the send. Lifecycle and
 * page calls go straight to the trackers.
 */
package com.wellenix.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenix.tracker.AnalyticsBridge;
import com.async.AsyncExecutor;
import mobi.ellaria.browser.res.CommonStringRes;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 埋点
 * 
 *
 */
public final class Analytics {
    /**
     * Set by init and read by LabelEventTask; while it is null, sendOncePerDay drops events.
     */
    static Context appContext;

    private static int sampleRate = 5;

    public static int getSampleRate() {
        // Values below 5 are raised to 5 and written back, so after setSampleRate(3) this returns
        // 5, while 8 stays 8.
        Analytics.sampleRate = Analytics.sampleRate <= 5 ? 5 : Analytics.sampleRate;
        return Analytics.sampleRate;
    }

    public static void setSampleRate(int sampleRate) {
        Analytics.sampleRate = sampleRate;
    }

    /**
     * 初始化
     * 
     * @param context
     * @param status 0=debug 1=灰度 2=正式环境
     */
    public static void init(Context context, int status) {
        appContext = context.getApplicationContext();
        // The development ids are the default and are kept for status 0 and for any value other
        // than 1 or 2.
        String gaId = appContext.getResources().getString(CommonStringRes.dev_ga_trackingId);
        String mtaId = appContext.getResources()
                .getString(CommonStringRes.dev_mta_android_app_key);
        switch (status) {
            case 1:
                {
                    gaId = appContext.getResources().getString(CommonStringRes.gray_ga_trackingId);
                    mtaId = appContext.getResources()
                            .getString(CommonStringRes.gray_mta_android_app_key);
                }
                break;
            case 2:
                gaId = appContext.getResources().getString(CommonStringRes.gp_ga_trackingId);
                mtaId = appContext.getResources()
                        .getString(CommonStringRes.gp_mta_android_app_key);
                break;
        }
        GaTracker.initGa(gaId);
        MtaTracker.startMta(appContext, mtaId);
        AnalyticsBridge.init(appContext);
    }

    /**
     * 带标签的事件
     */
    public static void trackLabelEvent(final String category, final String action,
            final Long value) {
        // The task runs on AsyncExecutor, so the event is sent after this method returns and on
        // another thread.
        AsyncExecutor.execute(new LabelEventTask(category, action, value));
    }

    /**
     * 带值的事件
     */
    public static void trackValueEvent(final String category, final String action,
            final Long value) {
        AsyncExecutor.execute(new ValueEventTask(category, action, value));
    }

    /**
     * 整个事件
     */
    public static void trackFullEvent(final String category, final String action,
            final String label, final Long value) {
        AsyncExecutor.execute(new FullEventTask(category, action, label, value));
    }

    /**
     * 一天一次发送
     * 
     * @param category
     * @param action
     * @param label
     * @param value
     */
    static void sendOncePerDay(Context context, String category, String action, String label,
            Long value) {
        if (context == null)
            return;
        // One stored day is kept per category, action and label, so each combination is limited
        // separately; for example, category "a", action "b" and an empty label give
        // "last_send_daya_b_".
        String day_key = "last_send_day" + category + "_" + action + "_" + label;

        SharedPreferences sharePrefSettings = context.getApplicationContext()
                .getSharedPreferences("my_opd_event_ids_day_not_ui", 0);
        int day = sharePrefSettings.getInt(day_key, 0);

        // The UTC day of year runs from 1 to 366, so the stored default of 0 never matches and the
        // first event for a key is always sent.
        int today = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA)
                .get(Calendar.DAY_OF_YEAR);

        if (today != day) {
            AnalyticsBridge.sendEventSimple(category, action, label, value);
            // The day is stored only after the send call, and apply writes it in the background.
            sharePrefSettings.edit().putInt(day_key, today).apply();
        }

    }

    /**
     * 简单事件
     */
    public static void trackEvent(final String category, final String action) {
        // Routed as a value event with value 0.
        trackValueEvent(category, action, 0l);
    }

    /**
     * Resume
     * 
     * @param context
     */
    public static void onResume(Context context) {
        MtaTracker.onResume(context);
    }

    /**
     * Pause
     * 
     * @param context
     */
    public static void onPause(Context context) {
        MtaTracker.onPause(context);
    }

    /**
     * PageBegin
     * 
     * @param page
     */
    public static void trackPageBegin(String page) {
        // GA receives only screen starts; trackPageEnd informs MTA alone.
        GaTracker.trackScreen(page);
        MtaTracker.trackPageBegin(page);
    }

    /**
     * PageEnd
     * 
     * @param page
     */
    public static void trackPageEnd(String page) {
        MtaTracker.trackPageEnd(page);
    }
}
