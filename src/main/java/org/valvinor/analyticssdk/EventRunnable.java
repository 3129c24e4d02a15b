/*
 * Carries one event's fields from the caller's thread to the SDK executor and stores them through
 * the shared database helper when run. An empty label, value or extra ends up as a NULL column.
 */
package org.valvinor.analyticssdk;

import android.content.Context;

import org.valvinor.analyticssdk.db.AnalyticsDbHelper;

public class EventRunnable implements Runnable {

  private final Context context;
  private final String category;
  private final String action;
  private final String label;
  private final String value;
  private final String extra;

  public EventRunnable(Context context, String category, String action, String label, String value, String extra) {
    this.context = context;
    this.category = category;
    this.action = action;
    this.label = label;
    this.value = value;
    this.extra = extra;
  }

  @Override
  public void run() {
    AnalyticsDbHelper.getInstance(context.getApplicationContext())
        .insertEvent(category, action, label, value, extra);
  }
}
