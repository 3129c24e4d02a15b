/*
 * Runnable that sends one event with category, action, label and value: first to MTA without the
 * value, then to AnalyticsBridge sampled at the current Analytics.getSampleRate().
 */
package com.wellenix.events;

import com.wellenix.tracker.AnalyticsBridge;

final class FullEventTask implements Runnable {
    final String category;

    final String action;

    final String label;

    final Long value;

    FullEventTask(String category, String action, String label, Long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    @Override
    public void run() {
        MtaTracker.trackCustomEvent(category, action, label);
        AnalyticsBridge.sendEventWithSampling(category, action, label, value,
                Analytics.getSampleRate());
    }
}
