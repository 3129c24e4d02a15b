/*
 * Stores browsing history in the history_1 table, with one row per URL holding a visit count and a
 * last-visit time in milliseconds. A single instance, obtained through getInstance, wraps the
 * shared browser database helper, and every public method is synchronized on it, so calls from
 * different threads run one after another. recordVisit either raises the count of a known URL or
 * inserts a new row, and the query methods turn rows into HistoryItem objects for display, sorted
 * by recency or by count. Errors are printed and swallowed, so writes fail silently and reads
 * return whatever items they collected, possibly an empty list.
 */
package dotc.mobi.swift.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BaseDao;
import dotc.mobi.swift.browser.entity.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

public class HistoryDao extends BaseDao {

	@Override
	protected String getTableName() {
		return null;
	}
	
	/**
	 * The column order here fixes the indexes the readers use: 0 id, 1 url, 2 title, 3 num, 4
	 * time.
	 */
	public static String CREATE_TABLE_SQL = "CREATE TABLE history_1(id INTEGER PRIMARY KEY,url TEXT,title TEXT,num INTEGER,time INTEGER)";
	private static HistoryDao instance;
	
	/**
	 * The first call's context builds the instance; later calls return that instance and ignore
	 * their argument.
	 */
	public static HistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryDao(BrowserDatabaseHelper.getInstance(context));
		}
		return instance;
	}

	private HistoryDao(SQLiteOpenHelper dbHelper) {
		super(dbHelper);
	}
	

	/**
	 * Deletes every row whose url equals the argument exactly, inside a transaction that commits
	 * only if delete did not throw.
	 */
	public synchronized void deleteByUrl(String url) {
		SQLiteDatabase writeDb = null;
		try {
			writeDb = getWritableDb();
			writeDb.beginTransaction();
			writeDb.delete("history_1", "url = ?", new String[] { url });
			writeDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writeDb != null) {
				writeDb.endTransaction();
			}
			closeCursor(null);
		}
	}
	
	public synchronized void clearAll(){
		SQLiteDatabase writeDb = null;
		try {
			writeDb = getWritableDb();
			writeDb.beginTransaction();
			writeDb.execSQL("DELETE FROM history_1");
			writeDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writeDb != null) {
				writeDb.endTransaction();
			}
			closeCursor(null);
		}
	}


	/**
	 * Looks the url up first. If a row exists, its num is read and incremented, and title, time
	 * and num are written to all rows with that url, so num 3 becomes 4. Otherwise a new row is
	 * inserted through insertItem.
	 */
	public synchronized void recordVisit(String url, String title) {
		Cursor cursor = null;
		try {
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("time", System.currentTimeMillis());
			SQLiteDatabase readDb = getReadableDb();
			cursor = readDb.query(false, "history_1", new String[] {"url", "num"},
					"url = ?", new String[]{url}, null, null, null, "1");
			if (cursor.getCount() > 0) {
				int num = 1;
				if (cursor.moveToFirst()) {
					num = cursor.getInt(cursor.getColumnIndex("num"));
					num++;
				}
				values.put("num", num);
				SQLiteDatabase writableDb = getWritableDb();
				ALog.d("history_1", 2, " update num:" + cursor.getColumnNames());
				writableDb.update("history_1", values, "url = ?", new String[]{url});
			} else {
				int num = 1;
				ALog.d("history_1", 2, " add num:" + num);
				values.put("num", num);
				// insertItem builds its own ContentValues from the item, taking num from
				// item.getNum() and stamping a fresh time, rather than using the values map filled
				// above.
				insertItem(new HistoryItem(url, title));
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeCursor(null);
		}
	}

	/**
	 * The time is taken from the clock at insert, not from the item; the transaction commits only
	 * if insert did not throw.
	 */
	public synchronized void insertItem(HistoryItem item) {
		SQLiteDatabase writeDb = null;
		ContentValues values = new ContentValues();
		values.put("url", item.getUrl());
		values.put("title", item.getTitle());
		values.put("num", item.getNum());
		values.put("time", System.currentTimeMillis());

		try {
			writeDb = getWritableDb();
			writeDb.beginTransaction();
			writeDb.insert("history_1", null, values);
			writeDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writeDb != null) {
				writeDb.endTransaction();
			}
			closeCursor(null);
		}
	}


	/**
	 * The query is wrapped in % on both sides, so "news" becomes "%news%" and matches anywhere in
	 * the title or url; any % or _ inside the query also act as LIKE wildcards. At most the five
	 * newest matches are returned.
	 */
	public synchronized List<HistoryItem> searchHistory(String query) {
		int count = 0;
		List<HistoryItem> items = new ArrayList<HistoryItem>();
		String sql = "SELECT * FROM history_1" + 
				" WHERE title LIKE ? OR url LIKE ? ORDER BY time DESC LIMIT 5";
		String pattern = "%" + query + "%";
		try {
			Cursor cursor;
			SQLiteDatabase django = getReadableDb();
			cursor = django.rawQuery(sql, new String[] { pattern, pattern });
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					// Column 0 is the integer id, read as text and parsed back to an int.
					item.setID(Integer.parseInt(cursor.getString(0)));
					item.setUrl(cursor.getString(1));
					item.setTitle(cursor.getString(2));
					item.setImageId(R.drawable.ic_history);
					items.add(item);
					count += 1;
				} while (cursor.moveToNext() && count < 5);
				
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(null);
		}
		return items;
	}
	
	/**
	 * Returns the rows with the highest num first, at most six because of LIMIT 6.
	 */
	public synchronized List<HistoryItem> getMostVisited() {
		int count = 0;
		List<HistoryItem> items = new ArrayList<HistoryItem>();
		try {
			Cursor cursor;
			SQLiteDatabase django = getReadableDb();
			final String selectQuery = "SELECT * FROM history_1 ORDER BY num DESC LIMIT 6";
			cursor = django.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					item.setID(Integer.parseInt(cursor.getString(0)));
					item.setUrl(cursor.getString(1));
					item.setTitle(cursor.getString(2));
					item.setImageId(R.drawable.ic_history);
					items.add(item);
					count += 1;
				} while (cursor.moveToNext() && count < 100);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(null);
		}
		return items;
	}
	
	/**
	 * Returns rows newest first, at most 100.
	 */
	public synchronized List<HistoryItem> getRecent() {
		int count = 0;
		List<HistoryItem> items = new ArrayList<HistoryItem>();
		try {
			Cursor cursor;
			SQLiteDatabase django = getReadableDb();
			final String selectQuery = "SELECT * FROM history_1 ORDER BY time DESC limit 100";
			cursor = django.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					item.setID(Integer.parseInt(cursor.getString(0)));
					item.setUrl(cursor.getString(1));
					item.setTitle(cursor.getString(2));
					item.setImageId(R.drawable.ic_history);
					items.add(item);
					count += 1;
				} while (cursor.moveToNext() && count < 100);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(null);
		}
		return items;
	}
	
	/**
	 * Unlike the other readers, this one has no limit and also copies the time column (index 4)
	 * into each item; getReadableDb is called outside the try, so its exceptions reach the caller.
	 */
	public synchronized List<HistoryItem> getAll(){
		List<HistoryItem> item_list = new ArrayList<HistoryItem>();
		SQLiteDatabase django = getReadableDb();
		try {
			Cursor cursor;
			final String selectQuery = "SELECT  * FROM history_1 ORDER BY time DESC";
			cursor = django.rawQuery(selectQuery,null);
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					item.setID(Integer.parseInt(cursor.getString(0)));
					item.setUrl(cursor.getString(1));
					item.setTitle(cursor.getString(2));
					item.setTime(cursor.getLong(4));
					item.setImageId(R.drawable.ic_history);
					item_list.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			closeCursor(null);
		}
		return item_list;
	}

}
