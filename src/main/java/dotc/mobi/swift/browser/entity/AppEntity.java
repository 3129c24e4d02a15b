package dotc.mobi.swift.browser.entity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's small data types. Public fields are read and written by name (some through Gson).
 */
public class AppEntity {

    public enum NavItemType {
        DEFAULT, FOLDER, FINALADD, NAVMORE, HISTORY, SELFINPUT, NAVTAB
    }

    /** A home grid entry or a folder of entries. Saved with Gson, mBitmap excluded. */
    public static class NavItem {
        public String mTitle;
        public String mUrl;
        public String mImgUrl;
        public NavItemType mType;
        public boolean mCanEdit;
        public boolean mIsDir;
        public String mCatogray;
        public List<NavItem> mChildren;
        public Bitmap mBitmap;

        public NavItem(String title, String url, String imgUrl, NavItemType type, boolean canEdit,
                       boolean isDir, String category) {
            mTitle = title;
            mUrl = url;
            mImgUrl = imgUrl;
            mType = type;
            mCanEdit = canEdit;
            mIsDir = isDir;
            mCatogray = category;
        }

        public void addChild(NavItem child) {
            if (mChildren == null)
                mChildren = new ArrayList<NavItem>();
            mChildren.add(child);
        }
    }

    /** One entry of a nav_home config file. */
    public static class NavItemInfo {
        public String title;
        public String url;
        public String icon;
        public int version;
        public boolean can_edit;
        public boolean is_dir;
        public String category;
        public List<NavItemInfo> children;
    }

    public static class NavHomeConfigBean {
        public int version;
        public List<NavItemInfo> items;
    }

    /** The config.json of a downloaded resource package. */
    public static class ResourceConfig {
        public int version;
    }

    public static class EngineItem {
        public String mName;
        public String mUrl;
        public int mImage;
        public int mPostion;

        public EngineItem(String name, String url, int image, int position) {
            mName = name;
            mUrl = url;
            mImage = image;
            mPostion = position;
        }

        public EngineItem(EngineItem item) {
            this(item.mName, item.mUrl, item.mImage, item.mPostion);
        }
    }

    /** A foot bar menu entry; mState 0 normal, 1 checked, 2 disabled. */
    public static class MenuItem {
        public String mName;
        public int mImgId;
        public int mState;

        public MenuItem(String name, int imgId) {
            mName = name;
            mImgId = imgId;
        }

        public void setmName(String name) {
            mName = name;
        }

        public void setmImgId(int imgId) {
            mImgId = imgId;
        }

        public int getmState() {
            return mState;
        }

        public void setmState(int state) {
            mState = state;
        }
    }

    public enum AppSetItemType {
        TOGGLE, TOGGLECHECK, MORE, MIDTEXT
    }

    /** The divider added below a settings row. */
    public enum GapType {
        GAPLINE, GPAGROUP, NONE
    }

    /** A settings row; a negative icon or title id means none. */
    public static class AppSetItem {
        public Integer mIconId;
        public Integer mTitleId;
        public String mDesc;
        public AppSetItemType mType;
        public GapType mGapType;

        public static AppSetItem formatItem(int iconId, AppSetItemType type, GapType gapType,
                                            int titleId, String desc, boolean enabled) {
            AppSetItem item = new AppSetItem();
            item.mIconId = iconId;
            item.mType = type;
            item.mGapType = gapType;
            item.mTitleId = titleId;
            item.mDesc = desc;
            return item;
        }
    }

    /** Declaration order is the order queued tasks run in. */
    public enum TaskType {
        APP_CONFIG, NET_CONNETED, UPDATE_CONFIG, APP_CONF_FILE, NAV_TAB_SOURCE_CONFIG,
        HOME_NAV_SOURCE_CONFIG, HOME_SOURCE
    }

    /** The weather city; l is the server's location key. Saved with Gson. */
    public static class WeatherLocation {
        public String l;
        public String city;
        public String country;
        public String state;
    }

    /** What the weather notification shows. */
    public static class WeathNotificationData {
        public String location;
        public String weatherCondition;
        public String iconPng;
        public int tempC;
        public int tempLow;
        public int tempHigh;
    }

    public static class CookieItem {
        public String url;
        public String cookie;

        public CookieItem(String url, String cookie) {
            this.url = url;
            this.cookie = cookie;
        }
    }
}
