/*
 * Opens the app's SQLite database, creating its four tables on a fresh install. Upgrades from
 * version 1 rebuild the bookmark table and add the cookie table.
 */
package dotc.mobi.swift.browser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;

/**
 * The app's database: bookmarks, history, searches and cookies. Version 1 had the bookmark table
 * without order1 and the spare columns; the upgrade copies its rows into the extended layout.
 */
public class BrowserDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "browser.db";
    private static final int DATABASE_VERSION = 2;
    /**
     * One shared helper, built from the application context so it doesn't keep an activity alive.
     */
    private static BrowserDatabaseHelper instance;

    public static synchronized BrowserDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private BrowserDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the extended bookmark layout straight away.
        db.execSQL(BookMarkDao.CREATE_TABLE_SQL_EXTENDED);
        db.execSQL(HistoryDao.CREATE_TABLE_SQL);
        db.execSQL(SearchDao.CREATE_TABLE_SQL);
        db.execSQL(CookieHistoryDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // Renaming keeps the version 1 rows while the new table takes the name bookmark.
            db.execSQL("ALTER TABLE bookmark RENAME TO bookmark_old");
            db.execSQL(BookMarkDao.CREATE_TABLE_SQL_EXTENDED);
            // Copies the rows across, then the old table is dropped.
            db.execSQL(BookMarkDao.buildCopySql("bookmark", "bookmark_old"));
            db.execSQL("DROP TABLE bookmark_old");
            // Version 1 had no cookie table, so it is created here.
            db.execSQL(CookieHistoryDao.CREATE_TABLE_SQL);
        }
    }
}
