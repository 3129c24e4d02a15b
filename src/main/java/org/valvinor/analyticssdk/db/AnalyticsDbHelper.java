/*
 * SQLite store behind the SDK, holding logged events and daily active markers in two tables keyed
 * by an autoincrement _id. Writers insert single rows. Readers fetch up to 50 rows after a given
 * _id, in ascending order, and fill a parallel id list so the caller can delete exactly those rows
 * once they are sent. Data methods are synchronized on the shared instance; write failures are
 * caught and printed, while query failures propagate. Events older than a week can be pruned in
 * one transaction.
 */
package org.valvinor.analyticssdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.valvinor.analyticssdk.jsonbean.DailayActiveEvent;
import org.valvinor.analyticssdk.jsonbean.Event;

public class AnalyticsDbHelper extends SQLiteOpenHelper {

	private static AnalyticsDbHelper instance;
	/**
	 * Raising this triggers onUpgrade, which discards stored events.
	 */
	private static final int DB_VERSION = 4;

	public static AnalyticsDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsDbHelper(context);
		}
		return instance;
	}

	private AnalyticsDbHelper(Context context) {
		super(context, "myanalytics.db", null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE event(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "cat TEXT, act TEXT, lab TEXT, val TEXT, extra TEXT, event_ts INTEGER)");
    db.execSQL("CREATE TABLE active_event(_id INTEGER PRIMARY KEY AUTOINCREMENT, event_ts INTEGER)");
	}

	/**
	 * An empty or null label, value or extra is left out, so its column stays NULL. cat and act
	 * are stored as given, and event_ts is the insert time in milliseconds.
	 */
	public synchronized void insertEvent(String cat, String act, String lab, String val, String extra) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("cat", cat);
			values.put("act", act);
			if (!TextUtils.isEmpty(lab)) {
				values.put("lab", lab);
			}
			if (!TextUtils.isEmpty(val)) {
				values.put("val", val);
			}
      if (!TextUtils.isEmpty(extra)) {
        values.put("extra", extra);
      }
			values.put("event_ts", System.currentTimeMillis());
			db.insert("event", null, values);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * lastUId must be non-null because it is unboxed, and a negative value starts from 0. For
	 * example, lastUId 120 returns rows from _id 121 upward, at most 50 of them. Results are
	 * appended, and ids.get(i) is the row behind events.get(i).
	 */
	public synchronized void queryEvents(List<Event> events, List<Long> ids, Long lastUId) {
		if (events == null || ids == null) {
			throw new NullPointerException();
		}
		Long u_id = lastUId >= 0 ? lastUId : 0;
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = "_id>" + u_id;
		Cursor cursor = db.query("event", new String[] { "cat", "act", "lab", "val", "extra", "event_ts", "_id" },
				whereClause, null, null, null, "_id", "50");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getLong(6));
					events.add(Event.newEvent(cursor.getString(0), cursor.getString(1), cursor.getString(2),
							cursor.getString(3), cursor.getString(4), cursor.getLong(5)));
				}
			} catch (Throwable e) {
				// The cursor is closed before the error is rethrown; after a normal loop it is
				// closed below.
				if (cursor != null) {
					cursor.close();
				}
				throw e;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * All deletions share one transaction, so a failure on any id rolls back the whole batch. Null
	 * or empty ids do nothing.
	 */
	public synchronized void deleteEvents(List<Long> ids) {
		try {
			if (ids == null || ids.size() == 0) {
				return;
			}
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				for (Long id : ids) {
					db.delete("event", "_id=" + id.longValue(), null);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  public synchronized void insertActiveEvent() {
    try {
      SQLiteDatabase db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("event_ts", System.currentTimeMillis());
      db.insert("active_event", null, values);
      db.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same paging as queryEvents over active_event, and returns only timestamps.
   */
  public synchronized void queryActiveEvents(List<DailayActiveEvent> events, List<Long> ids, Long lastUId) {
    if (events == null || ids == null) {
      throw new NullPointerException();
    }
    Long u_id = lastUId >= 0 ? lastUId : 0;
    SQLiteDatabase db = getReadableDatabase();
    String whereClause = "_id>" + u_id;
    Cursor cursor = db.query("active_event", new String[] { "event_ts", "_id" },
        whereClause, null, null, null, "_id", "50");
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          ids.add(cursor.getLong(1));
          events.add(DailayActiveEvent.newEvent(cursor.getLong(0)));
        }
      } catch (Throwable e) {
        if (cursor != null) {
          cursor.close();
        }
        throw e;
      }
    }
    if (cursor != null) {
      cursor.close();
    }
  }

  /**
   * The same all-or-nothing batch delete as deleteEvents, applied to active_event.
   */
  public synchronized void deleteActiveEvents(List<Long> ids) {
    try {
      if (ids == null || ids.size() == 0) {
        return;
      }
      SQLiteDatabase db = getWritableDatabase();
      db.beginTransaction();
      try {
        for (Long id : ids) {
          db.delete("active_event", "_id=" + id.longValue(), null);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

	public synchronized void removeOutOfDateEvents() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				long now = System.currentTimeMillis();
				// The cutoff is 604,800,000 ms before now, a product that still fits in an int.
				long aWeekAgo = now - 7 * 24 * 60 * 60 * 1000;
				int rows = db.delete("event", "event_ts<" + aWeekAgo, null);
				Log.d("DbOpenHelper", "removeOutOfDateEvents:" + rows);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DbOpenHelper", "myanalytics.db onUpgrade: " + oldVersion + " to " + newVersion);
		db.execSQL("DROP TABLE event");
    if (oldVersion == 4) {
      db.execSQL("DROP TABLE active_event");
    }
		onCreate(db);
	}
}
