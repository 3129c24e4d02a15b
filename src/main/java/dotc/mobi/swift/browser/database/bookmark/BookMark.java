/*
 * Holds one bookmark or folder as it moves between the bookmark table, Android parcels and the
 * tree that the static factories build. toContentValues and BookMarkDao.readBookMark are the two
 * directions of the database mapping. writeToParcel and the Parcel constructor are the two
 * directions of the parcel mapping, and they must keep the same field order. The factories derive
 * parent id, parent title, level and path from a parent object, starting from the unsaved root
 * that createRoot returns.
 */
package dotc.mobi.swift.browser.database.bookmark;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BrowserApp;

import java.io.ByteArrayOutputStream;

/**
 * One row of the bookmark table. isFolder is true for state 0, and createBookMark writes state 1.
 * Equality compares only the url, and compareTo sorts by order and then by state.
 */
public class BookMark implements Parcelable, Comparable {
    /**
     * -1 marks an object not yet read from or stored in the table, which is what isNew tests.
     */
    private int rowId = -1;

    private String title;
    private String url = "";
    private int visitorCount;

    /**
     * Both timestamps default to construction time, so a freshly built mark carries the current
     * time unless a reader overwrites it.
     */
    private long createdTime = System.currentTimeMillis();
    private long updatedTime = System.currentTimeMillis();

    /**
     * -1 equals the root's rowId, so marks created under createRoot's object become top-level
     * children and are found by findByParentId(-1).
     */
    private int parentId = -1;
    private String parentTitle;

    private int state = 0;

    /**
     * Not written to the parcel or to ContentValues, so it does not survive either round trip.
     */
    public boolean selected;

    /**
     * Depth below the root: the root is 0 and each factory adds 1 to the parent's level.
     */
    private int level = 0;

    /**
     * Built by appending "/" and the title to the parent's path, so the root "/" yields "//News"
     * for a top-level folder.
     */
    private String absolutePath;

    private int visitCount = 0;
    private Bitmap favicon;

    private int order = 0;


    public void setOrder(int order) {
        this.order = order;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }


    public Bitmap getFavicon() {
        return favicon;
    }

    public void setFavicon(Bitmap favicon) {
        this.favicon = favicon;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public boolean isFolder() {
        return state == 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * _id is left out, so an insert gets a fresh key and update must pass the row id in its where
     * clause.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(BookMarkDao.COLUMN_TITLE, title);
        values.put(BookMarkDao.COLUMN_URL, url);
        values.put(BookMarkDao.COLUMN_VISITORS, visitorCount);
        values.put(BookMarkDao.COLUMN_CREATED, createdTime);
        values.put(BookMarkDao.COLUMN_DATE, updatedTime);
        values.put(BookMarkDao.COLUMN_ORDER, order);

        // The favicon is stored as a Base64 PNG string that readBookMark decodes. When it is null
        // the column is omitted, so an update keeps the stored icon and an insert leaves it null.
        if (favicon != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            favicon.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String faviconString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            values.put(BookMarkDao.COLUMN_FAVICON, faviconString);
        }

        values.put(BookMarkDao.COLUMN_FATHER_ID, parentId);
        values.put(BookMarkDao.COLUMN_FATHER_TITLE, parentTitle);
        values.put(BookMarkDao.COLUMN_ABSOLUTE_PATH, absolutePath);
        values.put(BookMarkDao.COLUMN_COUNT, visitCount);
        values.put(BookMarkDao.COLUMN_STATE, state);
        values.put(BookMarkDao.COLUMN_LEVEL, level);
        return values;
    }


    public boolean isNew() {
        return rowId == -1;
    }


    @Override
    public String toString() {
        return "BookMark{" +
                "_id=" + rowId +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", visitors=" + visitorCount +
                ", created=" + createdTime +
                ", date=" + updatedTime +
                ", favicon=" + favicon +
                ", count=" + visitCount +
                ", fatherId=" + parentId +
                ", fatherTitle='" + parentTitle + '\'' +
                ", absolutePath='" + absolutePath + '\'' +
                ", state=" + state +
                ", level=" + level +
                ", order=" + order +
                '}';
    }


    public BookMark() {
    }

    /**
     * Reads fields in exactly writeToParcel's order; adding a field means adding it at the same
     * position in both methods.
     */
    protected BookMark(Parcel in) {
        rowId = in.readInt();
        title = in.readString();
        url = in.readString();
        visitorCount = in.readInt();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        favicon = in.readParcelable(Bitmap.class.getClassLoader());

        visitCount = in.readInt();
        parentId = in.readInt();
        parentTitle = in.readString();
        absolutePath = in.readString();
        state = in.readInt();

        level = in.readInt();
        order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(visitorCount);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);

        // A null favicon is written as a null parcelable and read back as null.
        dest.writeParcelable(favicon, 0);
        dest.writeInt(visitCount);
        dest.writeInt(parentId);
        dest.writeString(parentTitle);
        dest.writeString(absolutePath);
        dest.writeInt(state);
        dest.writeInt(level);
        dest.writeInt(order);

    }

    public static final Creator<BookMark> CREATOR = new BookMarkCreator();

    /**
     * Only urls are compared, so folders, which keep the default empty url, are all equal to each
     * other.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BookMark) {
            BookMark other = (BookMark) o;
            return other.url.equals(this.url);
        }
        return false;
    }

    /**
     * Uses only url, matching equals, so hashed collections treat marks with the same url as one.
     */
    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    /**
     * Example: for a father at level 1 with path "//News" and title "Sports", the result has level
     * 2 and path "//News/Sports". Its url stays "", and state 0 makes it a folder.
     */
    public static BookMark createFolder(String title, BookMark father) {
        BookMark mark = new BookMark();
        mark.setTitle(title);

        mark.setParentId(father.getRowId());
        mark.setParentTitle(father.getTitle());
        mark.setState(0);
        mark.setLevel(father.getLevel() + 1);
        mark.setAbsolutePath(father.getAbsolutePath() + "/" + title);

        return mark;
    }

    /**
     * The root is never stored. Its rowId -1 makes isNew true, and that value is what top-level
     * children carry as parentId.
     */
    public static BookMark createRoot() {
        BookMark root = new BookMark();
        root.setTitle(BrowserApp.getInstance().getString(R.string.action_bookmarks));
        root.setRowId(-1);
        root.setState(0);
        root.setLevel(0);

        // This assignment replaces the title set above, so the root ends up with the
        // R.string.bookmark text.
        root.setTitle(BrowserApp.getInstance().getResources().getString(R.string.bookmark));
        root.setAbsolutePath("/");

        return root;
    }

    public static BookMark createBookMark(String title, String url, BookMark father) {
        BookMark mark = new BookMark();

        mark.setTitle(title);
        mark.setUrl(url);

        mark.setParentId(father.getRowId());
        mark.setParentTitle(father.getTitle());

        // State 1 is what getBookmarks selects and what isFolder reports as false.
        mark.setState(1);
        mark.setLevel(father.getLevel() + 1);
        mark.setAbsolutePath(father.getAbsolutePath() + "/" + title);
        return mark;
    }


    /**
     * Only the child itself changes. Its descendants keep their old level and path until they are
     * relinked too, and nothing is saved here.
     */
    public static void relinkToParent(BookMark child, BookMark parent) {
        child.setParentId(parent.getRowId());
        child.setParentTitle(parent.getTitle());
        child.setLevel(parent.getLevel() + 1);
        child.setAbsolutePath(parent.getAbsolutePath() + "/" + child.getTitle());
    }


    /**
     * Sorts by order first, and then puts the smaller state first. Example: order 2 sorts before
     * order 5; at equal order a folder (state 0) sorts before a bookmark (state 1).
     */
    public int compareByOrder(BookMark other) {
        if (order == other.order) {
            if (this.state == other.state) {
                return 0;
            }
            return (this.state < other.state ? -1 : 1);
        }
        return (order < other.order ? -1 : (order > other.order ? 1 : 0));
    }

    @Override
    public int compareTo(Object another) {
        return compareByOrder((BookMark)another);
    }
}
