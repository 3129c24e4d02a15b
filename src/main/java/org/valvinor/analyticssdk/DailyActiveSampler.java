/*
 * Process-wide gate for logging events. Each accepted call first records a daily active marker,
 * then either queues the event directly or queues it only when this device falls in the sample.
 * Creating the singleton also schedules the service's periodic alarms. The sampling decision is
 * cached in sampled (0 undecided, 1 in, -1 out) and reset whenever the rate changes.
 */
package org.valvinor.analyticssdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import com.util.DeviceInfo;

public final class DailyActiveSampler {

  private Context context;
  private volatile int sampleRate = 10;
  private volatile int sampled = 0;
  private SharedPreferences prefs;

  private static volatile DailyActiveSampler instance;

  private static final Object lock = new Object();

  public static DailyActiveSampler getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new DailyActiveSampler(context);
        }
      }
    }
    return instance;
  }

  private DailyActiveSampler(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences("daily-active-sp", Context.MODE_PRIVATE);
    AnalyticsIntentService.scheduleAlarms(context);
  }

  /**
   * Only rates from 1 to 100 are accepted. An out-of-range or unchanged rate is ignored, so the
   * cached decision survives repeated calls with the same rate.
   */
  public void setSampleRate(int sampleRate) {
    if (sampleRate <= 0 || sampleRate > 100 || this.sampleRate == sampleRate) {
      return;
    }
    synchronized (lock) {
      this.sampleRate = sampleRate;
      this.sampled = 0;
    }
  }

  public void logEvent(String category, String action, String label, String value, String extra, boolean sampling,
      int sampleRate) {
    if(category == null || action == null) {
      return ;
    }
    updateActiveDay();
    if (sampling) {
      setSampleRate(sampleRate);
      sendEventIfSampled(category, action, label, value, extra);
    } else {
      AnalyticsIntentService.enqueueEvent(context, category, action, label, value, extra);
    }
  }

  /**
   * Synchronized, so concurrent calls on a new UTC day queue a single active event.
   */
  private synchronized void updateActiveDay() {
    int lastActiveDay = prefs.getInt("last_active_day", 0);
    int currentDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA).get(Calendar.DAY_OF_YEAR);
    if (currentDay != lastActiveDay) {
      AnalyticsIntentService.recordActiveEvent(context);
      prefs.edit().putInt("last_active_day", currentDay).apply();
    }
  }

  private void sendEventIfSampled(String category, String action, String label, String value, String extra) {
    int isSampled = isSampled();
    if (1 == isSampled) {
      AnalyticsIntentService.enqueueEvent(context, category, action, label, value, extra);
    }
  }

  /**
   * Compares the last two digits of the DeviceInfo.getImei value, 00 to 99, with the rate: at rate
   * 10, a suffix of 07 is sampled in and 42 is sampled out. A null or short value leaves the
   * result at 0 and uncached, so the event is dropped and the check is retried on the next call.
   */
  private int isSampled() {
    int ret = sampled;
    int rate = this.sampleRate;
    if (0 == ret) {
      String imei = DeviceInfo.getImei(context);
      if (imei != null && imei.length() > 2) {
        int lastBit = -1;
        try {
          lastBit = Integer.valueOf(imei.substring(imei.length() - 2));
        } catch (NumberFormatException e) {
          // non-numeric suffix: the device is not sampled
        }
        ret = lastBit < 0 ? -1 : (lastBit < rate ? 1 : -1);
        sampled = ret;
      }
    }
    return ret;
  }
}
