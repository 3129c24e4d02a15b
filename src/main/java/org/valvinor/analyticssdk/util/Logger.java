package org.valvinor.analyticssdk.util;

import android.util.Log;

/**
 * Debug log of the analytics SDK.
 */
public class Logger {

  public static void debug(String msg) {
    Log.d("AnalyticsSdk", msg);
  }
}
