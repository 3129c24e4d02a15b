/*
 * Task that records one active-day row in the local database when it runs on the SDK's background
 * executor.
 */
package org.valvinor.analyticssdk;

import android.content.Context;

import org.valvinor.analyticssdk.db.AnalyticsDbHelper;

public class ActiveEventRunnable implements Runnable {

  private final Context context;

  public ActiveEventRunnable(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    AnalyticsDbHelper.getInstance(
        context.getApplicationContext()).insertActiveEvent();
  }
}
