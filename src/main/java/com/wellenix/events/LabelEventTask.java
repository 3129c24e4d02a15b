/*
 * Runnable behind Analytics.trackLabelEvent. MTA receives the value as a string label, and
 * AnalyticsBridge receives the event at most once per UTC day with an empty label.
 */
package com.wellenix.events;

import android.content.Context;

final class LabelEventTask implements Runnable {
    final String category;

    final String action;

    final Long value;

    LabelEventTask(String category, String action, Long value) {
        this.category = category;
        this.action = action;
        this.value = value;
    }

    @Override
    public void run() {
        // A null value becomes a null label, which buildProperties treats as empty.
        MtaTracker.trackCustomEvent(category, action, value == null ? null : String.valueOf(value));
        Context app = Analytics.appContext;
        Analytics.sendOncePerDay(app, category, action, "", value);
    }
}
