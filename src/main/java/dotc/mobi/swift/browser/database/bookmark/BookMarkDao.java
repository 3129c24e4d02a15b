/*
 * Persists BookMark rows in one SQLite table named bookmark through a process-wide singleton.
 * Writes convert a mark with toContentValues and run inside their own transaction, while reads run
 * raw queries and map each row back through readBookMark. Each query and write method is
 * synchronized on the single instance, so calls from different threads run one at a time, and
 * deleteRecursive can re-enter the others. Most methods print and swallow failures, so callers get
 * empty lists, null or no change instead of an exception. findById is the one that lets exceptions
 * reach the caller.
 */
package dotc.mobi.swift.browser.database.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import dotc.mobi.swift.browser.database.BrowserDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

public class BookMarkDao extends BaseDao implements BookMarkStore {

    public static String COLUMN_ID = "_id";
    public static String COLUMN_TITLE = "title";
    public static String COLUMN_URL = "url";
    public static String COLUMN_VISITORS = "visitors";
    public static String COLUMN_CREATED = "created";
    public static String COLUMN_DATE = "date";
    public static String COLUMN_FAVICON = "favicon";
    public static String COLUMN_COUNT = "count";
    public static String COLUMN_STATE = "state";//0文件夹，1表示列表
    public static String COLUMN_FATHER_ID = "fatherId";
    public static String COLUMN_FATHER_TITLE = "fatherTitle";
    public static String COLUMN_ABSOLUTE_PATH = "absolutePath";
    public static String COLUMN_LEVEL = "level";
    public static String COLUMN_ORDER = "order1";

    public static String COLUMN_EXTRA_INT0 = "extra_data_int0";
    public static String COLUMN_EXTRA_INT1 = "extra_data_int1";
    public static String COLUMN_EXTRA_INT2 = "extra_data_int2";
    public static String COLUMN_EXTRA_STRING0 = "extra_data_string0";
    public static String COLUMN_EXTRA_STRING1 = "extra_data_string1";
    public static String COLUMN_EXTRA_STRING2 = "extra_data_string2";
    /**
     * Thirteen-column layout without order1 or the extra columns; buildCopySql copies exactly
     * these thirteen columns.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS bookmark (" +
            BookMarkDao.COLUMN_ID + " INTEGER PRIMARY KEY," +
            BookMarkDao.COLUMN_TITLE + " TEXT," +
            BookMarkDao.COLUMN_URL + " TEXT," +
            BookMarkDao.COLUMN_VISITORS + " INTEGER," +
            BookMarkDao.COLUMN_CREATED + " INTEGER," +
            BookMarkDao.COLUMN_COUNT + " INTEGER," +
            BookMarkDao.COLUMN_DATE + " INTEGER," +
            BookMarkDao.COLUMN_FAVICON + " TEXT," +
            BookMarkDao.COLUMN_STATE + " INTEGER," +
            BookMarkDao.COLUMN_FATHER_ID + " INTEGER," +
            BookMarkDao.COLUMN_FATHER_TITLE + " TEXT," +
            BookMarkDao.COLUMN_ABSOLUTE_PATH + " TEXT," +
            BookMarkDao.COLUMN_LEVEL + " INTEGER)";

    /**
     * The same thirteen columns plus order1 and six extra columns, each with a default, so rows
     * written without them, by buildCopySql or by toContentValues, still get values.
     */
    public static final String CREATE_TABLE_SQL_EXTENDED = "CREATE TABLE IF NOT EXISTS bookmark (" +
            BookMarkDao.COLUMN_ID + " INTEGER PRIMARY KEY," +
            BookMarkDao.COLUMN_TITLE + " TEXT," +
            BookMarkDao.COLUMN_URL + " TEXT," +
            BookMarkDao.COLUMN_VISITORS + " INTEGER," +
            BookMarkDao.COLUMN_CREATED + " INTEGER," +
            BookMarkDao.COLUMN_COUNT + " INTEGER," +
            BookMarkDao.COLUMN_DATE + " INTEGER," +
            BookMarkDao.COLUMN_FAVICON + " TEXT," +
            BookMarkDao.COLUMN_STATE + " INTEGER," +
            BookMarkDao.COLUMN_FATHER_ID + " INTEGER," +
            BookMarkDao.COLUMN_FATHER_TITLE + " TEXT," +
            BookMarkDao.COLUMN_ABSOLUTE_PATH + " TEXT," +
            BookMarkDao.COLUMN_LEVEL + " INTEGER," +
            BookMarkDao.COLUMN_ORDER + " INTEGER DEFAULT 0," +
            BookMarkDao.COLUMN_EXTRA_INT0 + " INTEGER DEFAULT 0," +
            BookMarkDao.COLUMN_EXTRA_INT1 + " INTEGER DEFAULT 0," +
            BookMarkDao.COLUMN_EXTRA_INT2 + " INTEGER DEFAULT 0," +

            BookMarkDao.COLUMN_EXTRA_STRING0 + " INTEGER DEFAULT ''," +
            BookMarkDao.COLUMN_EXTRA_STRING1 + " INTEGER DEFAULT ''," +
            BookMarkDao.COLUMN_EXTRA_STRING2 + " INTEGER DEFAULT '')";

    private static BookMarkDao instance;

    /**
     * The context is used only on the first call to build the DAO on BrowserDatabaseHelper's
     * instance; later calls return that same object.
     */
    public static synchronized BookMarkDao getInstance(Context context) {
        if(instance == null) {
            instance = new BookMarkDao(BrowserDatabaseHelper.getInstance(context));
        }
        return instance;
    }

    /**
     * Example: buildCopySql("bookmark", "old") gives "INSERT INTO bookmark (_id,title,...,level)
     * SELECT _id,title,...,level FROM old", with the same thirteen names on both sides, so copied
     * rows keep their ids and parent links.
     */
    public static String buildCopySql(String targetTable, String sourceTable) {
        StringBuilder builder = new StringBuilder();
        builder.append(COLUMN_ID + ",");
        builder.append(COLUMN_TITLE + ",");
        builder.append(COLUMN_URL + ",");
        builder.append(COLUMN_VISITORS + ",");
        builder.append(COLUMN_CREATED + ",");
        builder.append(COLUMN_COUNT + ",");
        builder.append(COLUMN_DATE + ",");
        builder.append(COLUMN_FAVICON + ",");
        builder.append(COLUMN_STATE + ",");
        builder.append(COLUMN_FATHER_ID + ",");
        builder.append(COLUMN_FATHER_TITLE + ",");
        builder.append(COLUMN_ABSOLUTE_PATH + ",");
        builder.append(COLUMN_LEVEL);
        return "INSERT INTO " + targetTable + " (" + builder.toString() + ") SELECT " + builder.toString() + " FROM " + sourceTable;
    }

    BookMarkDao(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Maps the cursor's current row, so the caller must already have moved onto one. Columns are
     * looked up by name, which makes the column order of select * irrelevant.
     */
    protected BookMark readBookMark(Cursor cursor) {
        BookMark mark = new BookMark();
        mark.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        mark.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
        mark.setRowId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        mark.setParentId(cursor.getInt(cursor.getColumnIndex(COLUMN_FATHER_ID)));

        mark.setParentTitle(cursor.getString(cursor.getColumnIndex(COLUMN_FATHER_TITLE)));
        mark.setState(cursor.getInt(cursor.getColumnIndex(COLUMN_STATE)));
        mark.setVisitCount(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT)));
        mark.setCreatedTime(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED)));
        mark.setUpdatedTime(cursor.getLong(cursor.getColumnIndex(COLUMN_DATE)));
        mark.setAbsolutePath(cursor.getString(cursor.getColumnIndex(COLUMN_ABSOLUTE_PATH)));
        mark.setLevel(cursor.getInt(cursor.getColumnIndex(COLUMN_LEVEL)));


        // Guards the order1 read so a failure there does not abort the whole row, and the mark's
        // order then stays 0.
        try {
            mark.setOrder(cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER)));

        } catch (Exception e){
            e.printStackTrace();
        }

        // Reverses toContentValues' Base64 PNG encoding. A null or empty string leaves the favicon
        // null, and bytes that BitmapFactory cannot decode also give null.
        String faviconString = cursor.getString(cursor.getColumnIndex(COLUMN_FAVICON));
        if (!TextUtils.isEmpty(faviconString)) {
            byte[] decodedByte = Base64.decode(faviconString, Base64.NO_WRAP);
            mark.setFavicon(BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length));
        }
        return mark;
    }

    @Override
    protected String getTableName() {
        return "bookmark";
    }


    @Override
    public synchronized void save(BookMark mark) {
        SQLiteDatabase db = null;
        ContentValues values = mark.toContentValues();
        try {
            db = getWritableDb();
            // If insert throws, endTransaction runs without setTransactionSuccessful and rolls the
            // insert back.
            db.beginTransaction();
            db.insert(
                    getTableName(),
                    null,
                    values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.endTransaction();
            closeCursor(null);
        }
    }

    @Override
    public synchronized void delete(int id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDb();
            db.beginTransaction();
            db.delete(getTableName(), "_id=?", new String[]{id + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.endTransaction();
            closeCursor(null);
        }
    }

    /**
     * Removes every row with this url, duplicates included. Folders saved with the default empty
     * url all match "", so deleteByUrl("") would remove each of them.
     */
    public synchronized void deleteByUrl(String url) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDb();
            db.beginTransaction();
            db.delete(getTableName(), "url=?", new String[]{url});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.endTransaction();
            closeCursor(null);
        }
    }

    @Override
    public synchronized void update(BookMark mark) {
        SQLiteDatabase db = null;
        ContentValues value = mark.toContentValues();
        try {
            db = getWritableDb();
            db.beginTransaction();
            db.update(getTableName(), value, "_id=?", new String[]{mark.getRowId() + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.endTransaction();
            closeCursor(null);
        }
    }


    /**
     * Returns folder rows (state 0) in whatever order SQLite yields, since there is no ORDER BY;
     * BookMark.compareTo can sort them.
     */
    public synchronized List<BookMark> getFolders() {
        Cursor cursor = null;
        List<BookMark> records = new ArrayList<BookMark>();
        try {
            SQLiteDatabase db = getReadableDb();
            cursor = db.rawQuery("select * from " + getTableName() + " where state = ?", new String[]{"0"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(readBookMark(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return records;
    }

    /**
     * Same as getFolders but for state 1, the value createBookMark writes.
     */
    public synchronized List<BookMark> getBookmarks() {
        Cursor cursor = null;
        List<BookMark> records = new ArrayList<BookMark>();
        try {
            SQLiteDatabase db = getReadableDb();
            cursor = db.rawQuery("select * from " + getTableName() + " where state=?", new String[]{"1"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(readBookMark(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return records;
    }

    @Override
    public synchronized BookMark findByUrl(String url) {
        Cursor cursor = null;
        BookMark record = null;
        try {
            SQLiteDatabase db = getReadableDb();
            cursor = db.rawQuery("select * from " + getTableName() + " where url = ?", new String[]{url});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = readBookMark(cursor);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return record;
    }

    /**
     * Direct children only; pass -1 to get the top-level items created under createRoot's object.
     */
    public synchronized  List<BookMark> findByParentId(int parentId) {
        Cursor cursor = null;
        List<BookMark> records = new ArrayList<BookMark>();
        try {
            SQLiteDatabase db = getReadableDb();
            cursor = db.rawQuery("select * from " + getTableName() + " where fatherId = ?", new String[]{parentId + ""});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    records .add(readBookMark(cursor));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return records;
    }

    /**
     * Has no catch block, so unlike its neighbours a query failure reaches the caller, while the
     * finally block still closes the cursor.
     */
    public synchronized BookMark findById(int id) {
        BookMark record = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDb();
            cursor = db.rawQuery("select * from " + getTableName() + " where _id=?", new String[]{id + ""});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = readBookMark(cursor);
                }

            }
        } finally {
            closeCursor(cursor);
        }
        return record;
    }

    @Override
    public synchronized void deleteRecursive(int id) {
        List<BookMark> linkedTabs = findByParentId(id);
        if (linkedTabs.size() != 0) {
            for (int i = 0; i < linkedTabs.size(); i++) {
                BookMark linkedTab = linkedTabs.get(i);
                if (linkedTab.isFolder()) {
                    deleteRecursive(linkedTab.getRowId());
                } else {
                    delete(linkedTab.getRowId());
                }
            }
        }
        delete(id);
    }

    /**
     * Builds a literal IN list instead of bind arguments. ["a", "it's"] becomes ('a','it''s'), a
     * null element becomes the text 'null', and a null or empty list gives ().
     */
    public synchronized List<BookMark> findByUrls(List<String> urls) {
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                // quotes the url and escapes quotes inside it
                DatabaseUtils.appendEscapedSQLString(sb, String.valueOf(urls.get(i)));
                if (i != urls.size() - 1) {
                    sb.append(",");
                }
            }
        }

        sb.append(")");

        List<BookMark> records = new ArrayList<BookMark>();
        try {
            SQLiteDatabase db = getReadableDb();
            String sql = "select * from " + getTableName() + " where url in " + sb.toString();
            cursor = db.rawQuery(sql, new String[]{});
            ALog.d("findBookMarksByUrls", 2, "sql:" + sql);
            while (cursor != null && cursor.moveToNext()) {
                records.add(readBookMark(cursor));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return records;
    }
}
