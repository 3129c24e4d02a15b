/*
 * Background service for the analytics SDK. Alarms and explicit intents deliver actions, and
 * onHandleIntent handles them one at a time on the IntentService worker thread to store, upload or
 * prune data. Event and active-day writes bypass the service and go to TaskExecutor instead. Each
 * heartbeat stores a daily alive event and then queues both upload actions back to this same
 * service. Every gate keeps its last-run marker in the "myanalytics" preferences file, and each
 * marker is written only after the guarded work runs or succeeds, so a failed upload is retried on
 * the next trigger.
 */
package org.valvinor.analyticssdk;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.valvinor.analyticssdk.db.AnalyticsDbHelper;
import org.valvinor.analyticssdk.net.ReportUploader;
import org.valvinor.analyticssdk.util.Logger;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AnalyticsIntentService extends IntentService {

  /**
   * The event is handed to the single-thread executor, so it is stored off the caller's thread and
   * after any earlier queued tasks.
   */
  public static void enqueueEvent(Context context, String category, String action, String label, String value, String extra) {
    TaskExecutor.execute(new EventRunnable(context, category, action, label, value, extra));
  }

  /**
   * This uses the same executor as events, so an active-day row and the events logged right after
   * it keep their order.
   */
  public static void recordActiveEvent(Context context) {
    TaskExecutor.execute(new ActiveEventRunnable(context));
  }

	/**
	 * None of the three alarms passes a trigger hour, so each first fires about 30 seconds from
	 * now. They then repeat every 30 minutes, every day and every four hours.
	 */
	public static void scheduleAlarms(Context context) {
		scheduleAlarm(context, ACTION_HEARTBEAT, -1, 30 * 60 * 1000);// 半小时
		scheduleAlarm(context, ACTION_UPLOAD_INFO, -1, 24 * 60 * 60 * 1000);// 一天
		scheduleAlarm(context, ACTION_UPLOAD_EVENT, -1, 4 * 60 * 60 * 1000);// 4小时
	}

	/**
	 * The PendingIntent is keyed by the action with request code 0. AlarmManager replaces an
	 * existing alarm for an equal PendingIntent, so calling this again for the same action
	 * reschedules it rather than adding a second alarm.
	 */
	private static void scheduleAlarm(Context context, String action, int triggerHour, long interval) {
		Intent intent = new Intent(context, AnalyticsIntentService.class);
		intent.setAction(action);
		PendingIntent pendingIntent =
				PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar.get(Calendar.MINUTE);
		if (triggerHour >= 0) {
			calendar.set(Calendar.HOUR_OF_DAY, triggerHour);
			calendar.set(Calendar.MINUTE, 0);
		}
		// A non-negative trigger hour moves the start to that hour at minute zero. If that time
		// has already passed today, the start moves forward by the interval in whole hours:
		// trigger hour 3 at 10:15 with a one-day interval gives 03:00 tomorrow. With no trigger
		// hour both times are equal, so 30 seconds are added instead.
		if (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) < nowHour * 60 + nowMinute) {
			calendar.add(Calendar.HOUR, (int) (interval / (60 * 60 * 1000)));
		} else {
			calendar.add(Calendar.SECOND, 30);// 上传信息最早30秒后开始
		}

		// A non-positive interval sets a single alarm. Every caller here passes a positive
		// interval, so all of them repeat.
		if (interval <= 0) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		} else {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), interval, pendingIntent);
		}
	}

	/**
	 * These action strings identify both alarm intents and explicit intents, and onHandleIntent
	 * dispatches on them. Unrecognised actions are ignored.
	 */
	private static final String ACTION_SEND_EVENT = "org.valvinor.analyticssdk.action.SEND_EVENT";
	private static final String ACTION_UPLOAD_INFO = "org.valvinor.analyticssdk.action.UPLOAD_INFO";
	private static final String ACTION_UPLOAD_EVENT = "org.valvinor.analyticssdk.action.UPLOAD_EVENT";
	private static final String ACTION_HEARTBEAT = "org.valvinor.analyticssdk.action.HEARTBEAT";
	private static final String ACTION_CHECK_DB_SPACE = "org.valvinor.analyticssdk.action.CHECK_DB_SPACE";

	private static final String EXTRA_CAT = "org.valvinor.analyticssdk.extra.CAT";
	private static final String EXTRA_ACT = "org.valvinor.analyticssdk.extra.ACT";
	private static final String EXTRA_LAB = "org.valvinor.analyticssdk.extra.LAB";
	private static final String EXTRA_VAL = "org.valvinor.analyticssdk.extra.VAL";
	/**
	 * When true on an UPLOAD_EVENT intent, this skips the one-hour gate.
	 */
	private static final String EXTRA_FORCE = "force";

	public AnalyticsIntentService() {
		super("AnalyticsIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_SEND_EVENT.equals(action)) {
				final String cat = intent.getStringExtra(EXTRA_CAT);
				final String act = intent.getStringExtra(EXTRA_ACT);
				final String lab = intent.getStringExtra(EXTRA_LAB);
				final String val = intent.getStringExtra(EXTRA_VAL);
				// SEND_EVENT carries no extra, so the stored extra column stays NULL.
				insertEvent(cat, act, lab, val);
			} else if (ACTION_UPLOAD_INFO.equals(action)) {
				uploadInfo();
			} else if (ACTION_UPLOAD_EVENT.equals(action)) {
				final boolean forceUpload = intent.getBooleanExtra(EXTRA_FORCE, false);
				uploadEvents(forceUpload);
			} else if (ACTION_HEARTBEAT.equals(action)) {
				// The heartbeat runs first, so a new day's alive event is already stored when the
				// queued uploads run.
				sendHeartbeat();
				startUploads();
			} else if (ACTION_CHECK_DB_SPACE.equals(action)) {
				checkDbSpace();
			}
		}
	}

	/**
	 * Runs at most once per UTC calendar date, by comparing today's yyyy-MM-dd string with the one
	 * saved at the last beat. It then stores the alive event, saves the date and sets a one-shot
	 * event upload 0 to 59 minutes later; (int) truncates 60 times a random value in [0, 1).
	 */
	private void sendHeartbeat() {
		final String SP_NAME = "myanalytics";
		SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		String lastBeatTime =
				prefs.getString("heart_beat_time", null);
		SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		sdfFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateString = sdfFormat.format(new Date());
		if (!dateString.equals(lastBeatTime)) {
			AnalyticsDbHelper.getInstance(getApplicationContext()).insertEvent("category_lifecycle",
					"action_heartbeat", "alive!", dateString, null);
			prefs.edit().putString("heart_beat_time", dateString).apply();
			Intent intent = new Intent(getApplicationContext(), AnalyticsIntentService.class);
			intent.setAction(AnalyticsIntentService.ACTION_UPLOAD_EVENT);
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
					PendingIntent.FLAG_ONE_SHOT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, (int) (60 * Math.random()));
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
	}

	/**
	 * Both intents are queued behind the current one on this worker thread. The event upload
	 * carries no force extra, so it still waits for the one-hour gate.
	 */
	private void startUploads() {
		Intent uploadInfoIntent = new Intent(getApplicationContext(), AnalyticsIntentService.class);
		uploadInfoIntent.setAction(ACTION_UPLOAD_INFO);
		startService(uploadInfoIntent);

		Intent uploadEventIntent = new Intent(getApplicationContext(), AnalyticsIntentService.class);
		uploadEventIntent.setAction(ACTION_UPLOAD_EVENT);
		startService(uploadEventIntent);
	}

	private void insertEvent(String cat, String act, String lab, String val) {
		AnalyticsDbHelper.getInstance(getApplicationContext()).insertEvent(cat, act, lab, val, null);
	}

  /**
   * Compares UTC day-of-year numbers. The default 0 never matches, because DAY_OF_YEAR starts at
   * 1, so the first call reports "not uploaded".
   */
  private boolean isInfoUploadedToday() {
    final String SP_NAME = "myanalytics";
    SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    int lastUploadInfoDay = prefs.getInt("last_upload_info_day", 0);
    int currentDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"),
        Locale.CHINA).get(Calendar.DAY_OF_YEAR);
    return lastUploadInfoDay == currentDay;
  }

  private void markInfoUploaded() {
    final String SP_NAME = "myanalytics";
    SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    int currentDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"),
           Locale.CHINA).get(Calendar.DAY_OF_YEAR);
    prefs.edit().putInt("last_upload_info_day", currentDay).apply();
  }

  private void uploadInfo() {
    Logger.debug("handleActionUploadInfo");
    if (!isInfoUploadedToday()) {
      // The day is marked only when the upload reports success, so a failure is retried on the
      // next UPLOAD_INFO action.
      if (ReportUploader.uploadInfo(getApplicationContext(), null)) {
        markInfoUploaded();
      }
    }
  }

  /**
   * Due once at least an hour has passed since the last successful event upload. The default 0
   * makes the first check due.
   */
  private boolean isEventUploadDue() {
    final String SP_NAME = "myanalytics";
    SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    long lastUploadEventTime = prefs.getLong("last_upload_event_time", 0);
    long now = System.currentTimeMillis();
    return now - lastUploadEventTime >= 1 * 60 * 60 * 1000;
  }

  private void setLastUploadEventTime(long time) {
    final String SP_NAME = "myanalytics";
    SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    prefs.edit().putLong("last_upload_event_time", time).apply();
  }

  /**
   * The active report must succeed before anything else is sent. The result of uploadActiveEvents
   * is not checked, and only a successful uploadEvents restarts the one-hour window.
   */
  private void uploadEvents(boolean forceUpload) {
    Logger.debug("handleActionUploadEvent");
    if (forceUpload || isEventUploadDue()) {
      if (ReportUploader.reportActiveEvent(getApplicationContext())) {
        ReportUploader.uploadActiveEvents(getApplicationContext());
        if (ReportUploader.uploadEvents(getApplicationContext())) {
          setLastUploadEventTime(System.currentTimeMillis());
        }
      }
    }
  }

  /**
   * The first call only stamps the time and returns false, so pruning starts at least three days
   * later. With a stamp at T, the check returns false at T+2 days and true from T+3 days until
   * checkDbSpace restamps.
   */
  private boolean shouldCheckDbSpace() {
    final String SP_NAME = "myanalytics";
    SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    long now = System.currentTimeMillis();
    long lastCheckDbSpaceTime = prefs.getLong("last_check_db_space_time", 0);
    if (now - lastCheckDbSpaceTime >= 3 * 24 * 60 * 60 * 1000) {
      if (lastCheckDbSpaceTime == 0) {
        setLastCheckDbSpaceTime(System.currentTimeMillis());
        return false;
      } else {
        return true;
      }
    } else {
      return false;
    }
  }

  private void setLastCheckDbSpaceTime(long time) {
    final String SP_NAME = "myanalytics";
    SharedPreferences prefs = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    prefs.edit().putLong("last_check_db_space_time", time).apply();
  }

  private void checkDbSpace() {
    Logger.debug("handlerActionCheckDBSpace");
    if (shouldCheckDbSpace()) {
      AnalyticsDbHelper.getInstance(getApplicationContext()).removeOutOfDateEvents();
      // Restamping after removal makes the next prune wait another three days.
      // removeOutOfDateEvents catches its own errors, so the stamp is written even when nothing
      // was deleted.
      setLastCheckDbSpaceTime(System.currentTimeMillis());
    }
  }
}
