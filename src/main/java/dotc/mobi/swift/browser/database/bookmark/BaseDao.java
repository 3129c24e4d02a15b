/*
 * Base for SQLite DAOs: a subclass names its table and reaches the shared helper's databases and
 * cursor cleanup through methods synchronized on the DAO instance.
 */
package dotc.mobi.swift.browser.database.bookmark;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDao {
    SQLiteOpenHelper dbHelper;

    public BaseDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    protected abstract String getTableName();

    protected synchronized SQLiteDatabase getWritableDb() {
        return dbHelper.getWritableDatabase();
    }

    protected synchronized SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * Null is accepted so finally blocks can call this whether or not a query produced a cursor.
     */
    protected synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
