/*
 * Stores one cookie string per url in the SQLite table cookie, with the millisecond time of its
 * last write. The single instance from getInstance is shared, and its synchronized methods let one
 * caller at a time use it. upsertCookie writes rows, getCookiesSince reads the rows newer than a
 * given time, and clearHistory empties the table. Each method catches and prints its own
 * exceptions rather than passing them on.
 */
package dotc.mobi.swift.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dotc.mobi.swift.browser.database.bookmark.BaseDao;
import dotc.mobi.swift.browser.entity.AppEntity.CookieItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cookies CookieCache keeps, one row per url with the time it was last written.
 */
public class CookieHistoryDao extends BaseDao {

	/**
	 * UNIQUE on url is what makes upsertCookie replace a url's row instead of adding a second one,
	 * and IF NOT EXISTS leaves an existing table and its rows untouched.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cookie(id INTEGER PRIMARY KEY,url TEXT UNIQUE,cookie TEXT,time INTEGER)";
	private static CookieHistoryDao instance;

	public static synchronized CookieHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new CookieHistoryDao(BrowserDatabaseHelper.getInstance(context));
		}
		return instance;
	}

	private CookieHistoryDao(SQLiteOpenHelper dbHelper) {
		super(dbHelper);
	}

	@Override
	protected String getTableName() {
		return "cookie";
	}

	/**
	 * Cookies written after time, newest first. Failures give what was read so far.
	 */
	public synchronized List<CookieItem> getCookiesSince(long time) {
		List<CookieItem> items = new ArrayList<CookieItem>();
		Cursor cursor = null;
		try {
			// The comparison is strict, so a row whose time equals the argument is skipped: a time
			// of 1000 returns a row stamped 1001 but not one stamped 1000.
			cursor = getReadableDb().rawQuery("SELECT url, cookie FROM cookie WHERE time > ? ORDER BY time DESC",
					new String[]{String.valueOf(time)});
			while (cursor.moveToNext()) {
				items.add(new CookieItem(cursor.getString(0), cursor.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return items;
	}

	/** Inserts or replaces the url's cookie and stamps it with the current time. */
	public synchronized void upsertCookie(String url, String cookie) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("cookie", cookie);
		values.put("time", System.currentTimeMillis());
		try {
			// REPLACE deletes the clashing row and inserts a new one with a new id, so writing the
			// same url twice leaves one row that holds the second cookie and time.
			getWritableDb().insertWithOnConflict("cookie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void clearHistory() {
		try {
			getWritableDb().delete("cookie", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
