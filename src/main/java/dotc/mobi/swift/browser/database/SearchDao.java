/*
 * Keeps search entries in the search table, which has the same columns as the history table, and
 * returns them as HistoryItem objects. One shared instance comes from getInstance, and all public
 * methods are synchronized on it. A row with an empty url is shown with the search icon and any
 * other row with the web page icon, so the same table can hold both typed queries and visited
 * pages. Writes swallow their errors; searchHistory returns null on failure, while getAll returns
 * whatever it has read.
 */
package dotc.mobi.swift.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BaseDao;
import dotc.mobi.swift.browser.entity.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class SearchDao extends BaseDao {

	@Override
	protected String getTableName() {
		return null;
	}
	
	public static String CREATE_TABLE_SQL = "CREATE TABLE search(id INTEGER PRIMARY KEY,url TEXT,title TEXT,num INTEGER,time INTEGER)";
	private static SearchDao instance;
	
	/**
	 * The first call's context chooses the helper; later calls reuse the same instance.
	 */
	public static SearchDao getInstance(Context context) {
		if (instance == null) {
			instance = new SearchDao(BrowserDatabaseHelper.getInstance(context));
		}
		return instance;
	}

	private SearchDao(SQLiteOpenHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * Inserts unconditionally, so repeating the same search adds a duplicate row; time is the
	 * current clock in milliseconds.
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
			writeDb.insert("search", null, values);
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


	public synchronized List<HistoryItem> searchHistory(String query) {
		int count = 0;
		List<HistoryItem> items = new ArrayList<HistoryItem>();
		String sql = "SELECT * FROM search" + 
				" WHERE title LIKE ? OR url LIKE ? ORDER BY time DESC LIMIT 5";
		// Uses the same wrapping as the history search: "cat" becomes "%cat%" and matches anywhere
		// in the title or url, newest first, with at most five results.
		String pattern = "%" + query + "%";
		try {
			Cursor cursor;
			SQLiteDatabase django = getReadableDb();
			cursor = django.rawQuery(sql, new String[] { pattern, pattern });
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					item.setID(Integer.parseInt(cursor.getString(0)));
					item.setUrl(cursor.getString(1));
					item.setTitle(cursor.getString(2));
					// TextUtils.isEmpty treats null and "" alike, so both get the search icon.
					item.setImageId(TextUtils.isEmpty(cursor.getString(1)) ? R.drawable.search_icon_search : R.drawable.ic_webpage);
					items.add(item);
					count += 1;
				} while (cursor.moveToNext() && count < 5);
				
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must handle null here, unlike the empty list that is returned when nothing
			// matches.
			return null;
		} finally {
			closeCursor(null);
		}
		return items;
	}
	
	public synchronized void clearAll(){
		SQLiteDatabase writeDb = null;
		try {
			writeDb = getWritableDb();
			writeDb.beginTransaction();
			writeDb.execSQL("DELETE FROM search");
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
	 * Returns all rows, newest first, with the time read from column 4 and no row limit.
	 */
	public synchronized List<HistoryItem> getAll(){
		List<HistoryItem> item_list = new ArrayList<HistoryItem>();
		Cursor cursor = null;
		try {
			SQLiteDatabase django = getReadableDb();
			final String selectQuery = "SELECT  * FROM search ORDER BY time DESC";
			cursor = django.rawQuery(selectQuery,null);
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					item.setID(Integer.parseInt(cursor.getString(0)));
					item.setUrl(cursor.getString(1));
					item.setTitle(cursor.getString(2));
					item.setTime(cursor.getLong(4));
					item.setImageId(TextUtils.isEmpty(cursor.getString(1)) ? R.drawable.search_icon_search : R.drawable.ic_webpage);
					item_list.add(item);
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			// Here the cursor itself is passed to closeCursor, where the other methods pass null.
			closeCursor(cursor);
		}
		return item_list;
	}

}
