/*
 * Thin layer over the MTA StatService. startMta stores the application context that the page,
 * event and exception calls use later, so those calls must follow it; onResume and onPause use the
 * context passed in instead. Custom events are sent as a Properties object taken from
 * PropertiesPool and handed back right after the send.
 */
package com.wellenix.events;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import java.util.Properties;

public final class MtaTracker {
    private static Context appContext;

    /**
     * 开始mta
     */
    public static void startMta(Context context, String appKey) {
        Log.d("mtautils", "appkey :" + appKey);
        appContext = context.getApplicationContext();
        try {
            // A startup failure is only logged, and later calls still go to StatService.
            StatService.startStatService(appContext, appKey, "2.0.2");
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context context) {
        StatService.onResume(context);
    }

    public static void onPause(Context context) {
        StatService.onPause(context);
    }

    /**
     * 开始页面
     */
    public static void trackPageBegin(String page) {
        StatService.trackBeginPage(appContext, page);
    }

    /**
     * 结束页面
     */
    public static void trackPageEnd(String page) {
        StatService.trackEndPage(appContext, page);
    }

    /**
     * 跟踪自定义事件
     */
    public static void trackCustomEvent(String category, String action, String label) {
        Properties properties = buildProperties(action, label);
        StatService.trackCustomKVEvent(appContext, category, properties);
        // Once recycled, the same object can be handed to the next event by acquire.
        PropertiesPool.recycle(properties);
    }

    /**
     * 构建Properties
     */
    private static Properties buildProperties(String action, String label) {
        // When both action and label are empty, no object is taken and null is passed as the
        // properties.
        Properties properties = null;
        if (!TextUtils.isEmpty(action) || !TextUtils.isEmpty(label)) {
            properties = PropertiesPool.acquire();
            // Pooled objects keep entries from earlier events, so both keys are cleared before
            // filling.
            properties.remove("label");
            properties.remove("value");
            // The action is stored under "label" and the label under "value"; ValueEventTask's
            // call therefore gives label "values" and value set to its action.
            if (!TextUtils.isEmpty(action))
                properties.put("label", action);
            if (!TextUtils.isEmpty(label))
                properties.put("value", label);
        }
        return properties;
    }

    /**
     * 上报异常
     */
    public static void reportException(Throwable error) {
        StatService.reportException(appContext, error);
    }
}
