/*
 * Runnable behind Analytics.trackValueEvent and trackEvent.
 */
package com.wellenix.events;

import com.wellenix.tracker.AnalyticsBridge;

final class ValueEventTask implements Runnable {
    final String category;

    final String action;

    final Long value;

    ValueEventTask(String category, String action, Long value) {
        this.category = category;
        this.action = action;
        this.value = value;
    }

    @Override
    public void run() {
        // MTA gets the fixed action "values" with the caller's action as the label, while
        // AnalyticsBridge gets the real action, an empty label and sampling at
        // Analytics.getSampleRate().
        MtaTracker.trackCustomEvent(category, "values", action);
        AnalyticsBridge.sendEventWithSampling(category, action, "", value,
                Analytics.getSampleRate());
    }
}
