/*
 * Schedules inexact repeating broadcasts to AlarmReceiver on the elapsed-realtime clock.
 * startWeatherAlarm and startAlarm both lead to scheduleAlarm, which does nothing when a matching
 * alarm already exists, unless reset is true.
 */
package dotc.mobi.swift.browser.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import dotc.mobi.swift.browser.alarm.receiver.AlarmReceiver;

public class AlarmHelper {

	/**
	 * Repeat period in milliseconds: 600000 ms is ten minutes.
	 */
	public static long DEFAULT_INTERVAL = 600000;

	public static final void startWeatherAlarm(Context context) {
		// The first broadcast comes 10000 ms after the call, then one every DEFAULT_INTERVAL, and
		// an existing alarm is left as it is.
		startAlarm(context, "dotc.mobi.swift.browser.action.WEATHER_LOCATION", 10000,
				DEFAULT_INTERVAL, false);
	}

	public static final void startAlarm(Context context, String action,
			long firstTime, long period, boolean reset) {
		scheduleAlarm(context, action, firstTime, period, reset);
	}

	private static final boolean isAlarmSet(final Context context,
			final Intent intent) {
		// With FLAG_NO_CREATE the call returns null instead of creating a PendingIntent, so a
		// non-null result means one with the same action and receiver is already registered.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_NO_CREATE);
		return pending != null;
	}

	private static final void scheduleAlarm(Context context, String action,
			long firstTime, long period, boolean reset) {
		final Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, AlarmReceiver.class);
		intent.setAction(action);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		if (!reset && isAlarmSet(appContext, intent)) {
			return;
		}

		// The first trigger is nextTime plus firstTime: an uptime of 50000 ms plus 10000 fires at
		// 60000 ms. ELAPSED_REALTIME alarms do not wake the device.
		long nextTime = SystemClock.elapsedRealtime();
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0,
				intent, 0);
		// A period of zero or less schedules nothing.
		if (period > 0) {
			final AlarmManager alarmManager = (AlarmManager) appContext
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
					nextTime + firstTime, period, pendingIntent);
		}
	}
}
