/*
 * Mutable row model shared by history, search and suggestion lists. Fields start at their defaults
 * (0, null, false), except the visit count, which starts at 1, and setters change them one at a
 * time.
 */
package dotc.mobi.swift.browser.entity;

import android.graphics.Bitmap;

/**
 * A history, search or suggestion row.
 */
public class HistoryItem {
    private int mId;
    private String mUrl;
    private String mTitle;
    private int mImageId;
    // visit count; a new item counts its first visit
    private int mNum = 1;
    private long mTime;
    /**
     * CookieDatabase.addBookmark passes this to the saved bookmark as its favicon, null included.
     */
    private Bitmap mBitmap;
    private boolean mIsAddBookMark;

    public HistoryItem() {
    }

    /**
     * Arguments go url then title, the reverse of the three-argument constructor; CookieDatabase
     * builds bookmark items with this one.
     */
    public HistoryItem(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    /** A suggestion row: the shown title, the text it stands for (the url) and its icon. */
    public HistoryItem(String title, String url, int imageId) {
        mTitle = title;
        mUrl = url;
        mImageId = imageId;
    }

    public void setID(int id) {
        mId = id;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getImageId() {
        return mImageId;
    }

    public void setImageId(int imageId) {
        mImageId = imageId;
    }

    public int getNum() {
        return mNum;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public boolean isAddBookMark() {
        return mIsAddBookMark;
    }

    public void setIsAddBookMark(boolean isAddBookMark) {
        mIsAddBookMark = isAddBookMark;
    }
}
