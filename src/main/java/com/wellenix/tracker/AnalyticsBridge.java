/*
 * Static entry point to the DailyActiveSampler SDK; all three send methods end in sendEvent.
 */
package com.wellenix.tracker;

import android.content.Context;

import org.valvinor.analyticssdk.DailyActiveSampler;
import org.common.AppContext;

public class AnalyticsBridge {
    /**
     * Set by init; sendEvent fills it from AppContext if init was never called.
     */
    private static DailyActiveSampler sdk;

    public static void init(Context context) {
        sdk = DailyActiveSampler.getInstance(context);
    }

    public static void sendEvent(String category, String action, String label, Long value,
                                 String extra, boolean useSample, int sampleRateVi) {
        // The value is passed as text: 42L becomes "42", and null stays null.
        String valueStr = value == null ? null : String.valueOf(value);
        if (sdk == null) {
            Context context = AppContext.getContext();
            init(context);
        }
        sdk.logEvent(category, action, label, valueStr, extra, useSample, sampleRateVi);
    }

    public static void sendEventWithSampling(String category, String action, String label,
                                             Long value, int sampleRate) {
        // Always sampled, at the caller's rate.
        sendEvent(category, action, label, value, "", true, sampleRate);
    }

    public static void sendEventSimple(String category, String action, String label, Long value) {
        // Not sampled; the rate 10 is passed along, but useSample is false.
        sendEvent(category, action, label, value, "", false, 10);
    }
}
