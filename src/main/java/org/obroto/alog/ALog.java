/*
 * Prints through Log.println at the priority of the method chosen, while the separate level
 * argument decides filtering against a release flag that setRelease switches for all threads.
 */
package org.obroto.alog;

import android.util.Log;

/**
 * Log front over android.util.Log. level is an android priority (2 verbose ... 6 error); in
 * release, messages below Log.INFO are dropped.
 */
public class ALog {

	/**
	 * volatile, so a change made on one thread is seen by logging on any other.
	 */
	private static volatile boolean release = false;

	public static void setRelease(boolean isRelease) {
		release = isRelease;
	}

	/**
	 * Detailed (color) logging is on outside release.
	 */
	public static boolean isColorLevel() {
		return !release;
	}

	public static void d(String tag, int level, String msg) {
		log(Log.DEBUG, tag, level, msg, null);
	}

	public static void d(String tag, int level, String msg, Throwable tr) {
		log(Log.DEBUG, tag, level, msg, tr);
	}

	public static void i(String tag, int level, String msg) {
		log(Log.INFO, tag, level, msg, null);
	}

	public static void w(String tag, int level, String msg) {
		log(Log.WARN, tag, level, msg, null);
	}

	public static void w(String tag, int level, String msg, Throwable tr) {
		log(Log.WARN, tag, level, msg, tr);
	}

	public static void e(String tag, int level, String msg) {
		log(Log.ERROR, tag, level, msg, null);
	}

	public static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}

	private static void log(int priority, String tag, int level, String msg, Throwable tr) {
		// Filtering uses level, not the priority. In release, d(tag, Log.INFO, msg) still prints,
		// while w(tag, Log.DEBUG, msg) is dropped.
		if (release && level < Log.INFO) {
			return;
		}
		// A null msg prints as "null". With a Throwable, its stack trace follows on a new line.
		Log.println(priority, tag, tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr));
	}
}
