/*
 * Holds the browser's home-screen navigation tiles, the overflow menu entries and the
 * search-engine list. It also resolves several JSON configs, preferring a downloaded resource
 * directory and falling back to bundled assets. Navigation tiles live in one in-memory list that
 * is restored from preferences, topped up from the versioned nav-home config, and written back as
 * JSON after most edits. Successful adds and top-level removals also post a NavDataChangeEvent on
 * the default EventBus. Country-keyed maps pick which config applies, trying the default locale's
 * country first and then a "default" entry. initMenuItems must run before getMenuItems, and before
 * the nav-item methods see any saved tiles.
 */
package dotc.mobi.swift.browser.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.WordEnhanceEntity;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.helper.CacheFileUtils;
import dotc.mobi.swift.browser.helper.ExcludeByNameStrategy;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.helper.PageUrls;
import mobi.ellaria.browser.upgradelibrary.UpgradeManager;
import mobi.ellaria.browserlibrary.AssetUrls;
import mobi.ellaria.browserlibrary.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.common.io.ToastUtils;
import org.obroto.alog.ALog;
import org.json.JSONException;
import org.json.JSONObject;

import static dotc.mobi.swift.browser.entity.AppEntity.NavItemType.NAVMORE;

public class NavDataManager {

    /**
     * Filled by initMenuItems with one entry per menuIcons element, in the same order, so menu
     * positions line up with the icon table.
     */
    private List<AppEntity.MenuItem> menuItems = new ArrayList<>();
    /**
     * Name of the nav-home config file chosen for this country; filled lazily by getNavHomeMap and
     * never reset here.
     */
    public String navHomeMap;
    /**
     * Name chosen from home_map_index.json for this country; filled lazily by getHomeIndexMap.
     */
    public String homeIndexMap;

    public List<AppEntity.MenuItem> getMenuItems() {
        // Titles are reloaded from resources on every call, so the returned items follow the
        // current resource locale.
        refreshMenuTitles();
        return menuItems;
    }

    private void refreshMenuTitles() {
        if (menuItems == null)
            return;
        // menuTitles is static, so this replaces the shared title array for every instance, not
        // only this one.
        menuTitles = context.getResources().getStringArray(R.array.foot_menu_text_list);
        // The loop is bounded by menuIcons (12 entries), not by the title array. menuItems must
        // already hold at least 12 items, which is why initMenuItems must run first. The string
        // array must also supply at least one title per icon, or an index is out of range.
        for (int i = 0; i < menuIcons.length; i++) {
            menuItems.get(i).setmName(menuTitles[i]);
        }
    }
    /**
     * Captured once when the class loads, e.g. a default locale country "US" becomes "us". It is
     * the key looked up in the country maps inside map.json, home_map_index.json and the
     * input-enhance config.
     */
    public static String countryCode = Locale.getDefault().getCountry()
            .toLowerCase().trim().toLowerCase();

    public static final Integer[] fileIcons = {
            R.drawable.file_apk,
            R.drawable.file_video,
            R.drawable.file_music,
            R.drawable.file_ara,
            R.drawable.file_img,
            R.drawable.file_file,
            R.drawable.file_other
    };
    /**
     * English titles used until a resource array replaces them. It has only 8 entries, while
     * menuIcons has 12.
     */
    public static String[] menuTitles = {
            "Bookmarks",
            "History",
            "Download",
            "Update",
            "Add bookMark",
            "The refresh",
            "Settings",
            "Exit",};
    /**
     * Its length fixes how many menu items are built. Titles are taken at the same index, so
     * reordering here also requires reordering the foot_menu_text_list resource.
     */
    public static final Integer[] menuIcons = {
            R.drawable.menu_bookmark,
            R.drawable.menu_history,
            R.drawable.menu_download,
            R.drawable.menu_page_search,
            R.drawable.menu_addmark,
            R.drawable.menu_refresh,
            R.drawable.menu_set,
            R.drawable.menu_quit,
            R.drawable.menu_night,
            R.drawable.menu_nohistory,
            R.drawable.menu_nopicture,
            R.drawable.menu_fullscreen };


    /**
     * Per-type caches filled by getResourceConfig; NAVHOME has no cache field.
     */
    private AppEntity.ResourceConfig addUrlConfig, homeFileConfig, appConfConfig;
    /**
     * Cached by getWordEnhance; once set, it stays non-null.
     */
    private WordEnhanceEntity wordEnhance;
    /**
     * Set by getNavHomeConfig; initNavItems reads its version and items directly.
     */
    private AppEntity.NavHomeConfigBean navHomeConfig;
    private Context context;

    public String getNavHomeMap() {
        // loadNavHomeMap always ends with a non-empty value ("config" at worst), so the load runs
        // only on the first call.
        if (TextUtils.isEmpty(navHomeMap)) {
            loadNavHomeMap();
        }
        return navHomeMap;
    }

    /**
     * A downloaded map.json is preferred over the bundled asset. The country key is looked up
     * first, then "default" when the country entry is missing or empty. Any failure leaves
     * "config".
     */
    private void loadNavHomeMap() {
        String iconDirStr = PageUrls.getResourcePath(context,
                Constants.ResourceType.NAVHOME);
        // The downloaded layout mirrors the asset layout: <resource dir>/nav_home/map.json on
        // disk, nav_home/map.json in assets.
        iconDirStr += File.separator + "nav_home";
        String path = iconDirStr + File.separator + "map.json";
        String GoHome = null;
        if (FileUtils2.exists(path)) {
            GoHome = FileUtils2.readFile(path);
        } else {
            path = "nav_home" + File.separator
                    + "map.json";
            GoHome = FileUtils2.readAsset(context, path);
        }
        String mapValue = null;
        if (!TextUtils.isEmpty(GoHome))
            try {
                JSONObject mapJson = new JSONObject(GoHome);
                mapValue = mapJson.optString(countryCode);
                if (TextUtils.isEmpty(mapValue)) {
                    mapValue = mapJson.getString("default");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        if (!TextUtils.isEmpty(mapValue))
            navHomeMap = mapValue;
        else
            navHomeMap = "config";
    }

    /**
     * If loadHomeIndexMap resolves nothing, the field stays empty, so every call repeats the file
     * read until a value is found.
     */
    public String getHomeIndexMap() {
        if (TextUtils.isEmpty(homeIndexMap)) {
            loadHomeIndexMap();
        }
        return homeIndexMap;
    }

    private void loadHomeIndexMap() {
        String iconDirStr = PageUrls.getResourcePath(context,
                Constants.ResourceType.HOME_FILE);
        // Same local-then-asset lookup as loadNavHomeMap, but under the HOME_FILE resource path
        // and the home/ folder.
        iconDirStr += File.separator + "home";
        String path = iconDirStr + File.separator + "home_map_index.json";
        String configJson = null;
        if (FileUtils2.exists(path)) {
            configJson = FileUtils2.readFile(path);
            ALog.d("temp test:", 2, "test:" + path + ":   " + configJson);
        } else {
            path = "home" + File.separator
                    + "home_map_index.json";
            configJson = FileUtils2.readAsset(context, path);
            ALog.d("temp test:", 2, "test:" + path + ":   " + configJson);
        }
        String mapString = null;
        if (!TextUtils.isEmpty(configJson))
            try {
                JSONObject configJsonObject = new JSONObject(configJson);
                // optString gives "" for a missing key, so a missing or blank country entry both
                // fall through to "default".
                mapString = configJsonObject.optString(countryCode);
                if (TextUtils.isEmpty(mapString)) {
                    // getString throws when "default" is absent too; the catch then leaves
                    // mapString null and homeIndexMap unchanged.
                    mapString = configJsonObject.getString("default");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        if (!TextUtils.isEmpty(mapString))
            homeIndexMap = mapString;
    }

    public NavDataManager(Context ctx) {
        // Only the context is stored; no lists are built until initMenuItems runs.
        context = ctx;
    }

    public void initMenuItems() {
        // Clearing first keeps repeated calls from duplicating the menu entries.
        menuItems.clear();

        // main menu items
        try {
            // If the resource lookup throws, the static English titles are kept. They cover only
            // the first 8 of the 12 icons.
            menuTitles = context.getResources().getStringArray(
                    R.array.foot_menu_text_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < menuIcons.length; i++) {
            AppEntity.MenuItem item = new AppEntity.MenuItem(menuTitles[i], menuIcons[i]);
            menuItems.add(item);
        }
        // Saved tiles must be loaded before initNavItems, which chooses between first-run seeding
        // and a versioned top-up by whether this list is empty.
        loadNavItems();
        initNavItems();
    }

    /**
     * Returns true only when an upgrade is available and the footbar-tips interval has passed
     * since markUpdateCheckTime. The interval is given in seconds, e.g. 86400 becomes 86,400,000
     * ms. When no time was ever stored, lastCheckTime is 0, so any realistic interval has elapsed.
     */
    public boolean shouldCheckUpdate() {
        boolean bRet = false;
        if (UpgradeManager.getInstance(context).isUpgradeAvailable()) {
            long lastCheckTime = org.common.io.PrefUtils.getLong(context, "APP_CHECK_UPDATE_TIME",
                    0L);
            long now = System.currentTimeMillis();
            long interval = AppConfig.getConfig(context).getInterval()
                    .getFootbarUpgradeTips() * 1000;
            ALog.d("NetRequest", 2, "interval:" + interval);
            if (now - lastCheckTime >= interval) {
                bRet = true;
            }
        }
        return bRet;
    }


    /**
     * Pairs with shouldCheckUpdate; call it once the update tip has been shown, to restart the
     * interval.
     */
    public void markUpdateCheckTime() {
        org.common.io.PrefUtils.putLong(context, "APP_CHECK_UPDATE_TIME",
                System.currentTimeMillis());
    }

    /**
     * Serialises the whole tile tree, including folder children and any NAVMORE placeholder
     * currently in the list, under APP_NAV_KEY_NEW. Fields named mBitmap are excluded, so images
     * are never stored in preferences.
     */
    public void saveNavItems() {
        String[] mArrFields = {"mBitmap"};
        ExcludeByNameStrategy strategy = new ExcludeByNameStrategy(mArrFields);
        Gson gson = new GsonBuilder().setExclusionStrategies(strategy).create();
        String str = gson.toJson(navItems, new NavItemTypeToken(this).getType());
        org.common.io.PrefUtils.putString(context, "APP_NAV_KEY_NEW", str);
    }

    /**
     * The url is only checked for being non-empty after formatting; matching below compares the
     * raw argument with each stored mUrl, ignoring case. Folders that have children are searched
     * by child only, without checking type. Other items must match both type and URL and be
     * editable.
     */
    public boolean removeNavItemByUrl(AppEntity.NavItemType type, String url) {
        if(TextUtils.isEmpty(NumberFormatUtils.formatUrl(url)))
            return false;
        Iterator<AppEntity.NavItem> iterator = navItems.iterator();
        while (iterator.hasNext()) {
            AppEntity.NavItem next = iterator.next();

            if (next.mIsDir && next.mChildren != null && next.mChildren.size() > 0) {
                Iterator<AppEntity.NavItem> iterator1 = next.mChildren.iterator();
                while (iterator1.hasNext()) {
                    AppEntity.NavItem childItem = iterator1.next();
                    if (childItem.mCanEdit) {
                        if (childItem.mUrl.equalsIgnoreCase(url)) {
                            // Returning right after this remove means the iterator is never
                            // advanced again, so no ConcurrentModificationException arises. Only
                            // the emptied-folder case goes through removeNavItem, which persists
                            // and posts the change event.
                            next.mChildren.remove(childItem);
                            if (next.mChildren.size() == 0){
                                removeNavItem(next);
                            }
                            return true;
                        }
                    }
                }
                continue;
            }

            if (next.mCanEdit) {
                if (next.mType == type && next.mUrl.equalsIgnoreCase(url))
                    return removeNavItem(next);
            }
        }
        return false;
    }

    /**
     * Only top-level entries are removed from navItems; a child inside a folder is not found by
     * this remove. Non-editable items are left untouched.
     */
    private void deleteNavItem(AppEntity.NavItem item) {
        if (item == null)
            return;
        if (item.mCanEdit) {
            item.mBitmap = null;
            navItems.remove(item);
        }
    }


    /**
     * The item must be non-null. For any editable item, this persists and posts the event and
     * returns true, whether or not the item was actually in the top-level list.
     */
    public boolean removeNavItem(AppEntity.NavItem item) {
        boolean ret = false;
        if (item.mCanEdit) {
            deleteNavItem(item);
            saveNavItems();
            ret = true;
            EventBus.getDefault().post(new UIEvent.NavDataChangeEvent());
        }
        return ret;
    }


    //判断是否已经存在
    public boolean containsUrl(String url) {
        // An empty formatted URL reports true, so callers that skip known URLs also skip unusable
        // ones. A match is case-insensitive equality, or the longer formatted URL containing the
        // shorter one (containment is case-sensitive). For example, "m.example.com" is reported
        // for a stored "example.com". Folders with a child list are judged by their children only.
        url = NumberFormatUtils.formatUrl(url);
        if (TextUtils.isEmpty(url))
            return true;
        int len = url.length();
        Iterator<AppEntity.NavItem> iterator = navItems.iterator();
        while (iterator.hasNext()) {
            AppEntity.NavItem next = iterator.next();
            if (next.mType == NAVMORE)
                continue;
            if (next.mIsDir && next.mChildren != null) {
                Iterator<AppEntity.NavItem> iterator1 = next.mChildren.iterator();
                while (iterator1.hasNext()) {
                    AppEntity.NavItem childItem = iterator1.next();
                    String childUrl = NumberFormatUtils.formatUrl(childItem.mUrl);
                    if (childUrl.equalsIgnoreCase(url))
                        return true;
                    if (childUrl.length() > len) {
                        if (childUrl.contains(url)) {
                            return true;
                        }
                    } else {
                        if (url.contains(childUrl)) {
                            return true;
                        }
                    }
                }
                continue;
            }
            String nextUrl = NumberFormatUtils.formatUrl(next.mUrl);
            if (nextUrl.equalsIgnoreCase(url))
                return true;
            if (nextUrl.length() > len) {
                if (nextUrl.contains(url)) {
                    return true;
                }
            } else {
                if (url.contains(nextUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getNavSpanCount() {
        return 2;
    }

    /**
     * Called only when both items are plain tiles. shOutongItem is turned into a folder in place,
     * keeping its list position. A copy of its old content becomes the first child, and dstItem is
     * then added as the second child. The result is true once the conversion happens, whether or
     * not dstItem could be added.
     */
    private boolean mergeIntoFolder(AppEntity.NavItem dstItem, AppEntity.NavItem shOutongItem) {
        boolean ret = false;
        if (dstItem == null)
            return ret;
        if (shOutongItem == null)
            return ret;
        if (shOutongItem.mIsDir)
            return ret;
        if (dstItem.mIsDir == false) {
            // 合并文件夹
            String folderName = null;
            if ("Tools".equalsIgnoreCase(shOutongItem.mCatogray)) {
                if (!TextUtils.isEmpty(dstItem.mCatogray))
                    folderName = dstItem.mCatogray;
            }
            // The copy must be taken before the block below overwrites title, URL, icon and type;
            // it keeps the original editability and is never a folder.
            AppEntity.NavItem itemDst = new AppEntity.NavItem(shOutongItem.mTitle, shOutongItem.mUrl, shOutongItem.mImgUrl, shOutongItem.mType, shOutongItem.mCanEdit, false, shOutongItem.mCatogray);
            {// Source Item change to folder
                shOutongItem.mTitle = shOutongItem.mCatogray;
                shOutongItem.mIsDir = true;
                shOutongItem.mType = AppEntity.NavItemType.FOLDER;
                shOutongItem.mBitmap = null;
                // Marking the new folder editable lets removeNavItem delete it later, e.g. when
                // removeNavItemByUrl empties it.
                shOutongItem.mCanEdit = true;
                shOutongItem.mImgUrl = "";
                shOutongItem.mUrl = "";
                shOutongItem.mChildren = new ArrayList<AppEntity.NavItem>();
                shOutongItem.mChildren.add(itemDst);
            }
            // add sourceToFolder.
            if (addToFolder(shOutongItem, dstItem)) {
                removeNavItem(dstItem);
            }
            ALog.d("merge", 2, "mergeChildNavItem");
            ret = true;
        }
        return ret;
    }

    /**
     * Here dstItem is the folder and shOutongItem the plain tile; the roles are fixed by the
     * checks below. On success, the folder change is persisted and the event is posted.
     * shOutongItem.mUrl must be non-null, since it is trimmed without a check.
     */
    private boolean addToFolder(AppEntity.NavItem dstItem, AppEntity.NavItem shOutongItem) {
        if (dstItem == null || shOutongItem == null)
            return false;
        if (dstItem.mIsDir == false || shOutongItem.mIsDir != false)
            return false;
        if (dstItem.mChildren == null)
            dstItem.mChildren = new ArrayList<>();
        // A folder holds at most 9 children; the tenth add shows the folder_exceed toast and is
        // refused.
        if (dstItem.mChildren.size() >= 9) {
            ToastUtils.show(context, R.string.folder_exceed);
            return false;
        }
        // The new URL is only trimmed, while children are passed through formatUrl. Duplicates use
        // the same rule as containsUrl: equality ignoring case, or the longer string containing
        // the shorter.
        String url = shOutongItem.mUrl.trim();
        if (TextUtils.isEmpty(url))
            return false;

        int len = url.length();
        Iterator<AppEntity.NavItem> iterator = dstItem.mChildren.iterator();
        while (iterator.hasNext()) {
            AppEntity.NavItem next = iterator.next();
            if (next.mType == NAVMORE)
                continue;
            String childUrl = NumberFormatUtils.formatUrl(next.mUrl);
            if (childUrl.equalsIgnoreCase(url))
                return false;
            if (childUrl.length() > len) {
                if (childUrl.contains(url)) {
                    ALog.d("merge", 2, "addChildNavItem child exsist");
                    return false;
                }
            } else {
                if (url.contains(childUrl)) {
                    ALog.d("merge", 2, "addChildNavItem child exsist");
                    return false;
                }
            }
        }

        dstItem.mChildren.add(shOutongItem);
        saveNavItems();
        EventBus.getDefault().post(new UIEvent.NavDataChangeEvent());
        ALog.d("merge", 2, "addChildNavItem");
        return true;
    }

    /**
     * Positions 0 to 3 are fixed, so both indexes must lie in 4..size-1. They index the same list
     * getNavItems returns, including any placeholder it put at 3. Adjacent swaps shift the items
     * in between by one. For example, moving 5 to 8 leaves the item at 8 and moves the old 6..8 to
     * 5..7. The new order is persisted but no change event is posted.
     */
    public void moveNavItem(int fromPos, int toPos) {
        if (fromPos <= 3 || toPos <= 3 || fromPos >= navItems.size()
                || toPos >= navItems.size()) {
            return;
        }
        AppEntity.NavItem item = navItems.get(fromPos);
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(navItems, i, i + 1);
            }
        } else if (fromPos > toPos) {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(navItems, i, i - 1);
            }
        }
        navItems.set(toPos, item);
        saveNavItems();
    }

    public boolean mergeNavItems(AppEntity.NavItem dstItem, AppEntity.NavItem srcItem) {
        if (dstItem == null || srcItem == null)
            return false;
        // A folder is preferred as the target: if dstItem is a plain tile, the roles swap, so
        // srcItem becomes the target.
        AppEntity.NavItem folder = dstItem;
        AppEntity.NavItem shOutongItem = srcItem;
        // 默认选中文件夹作为目标
        if (folder.mIsDir == false) {
            folder = srcItem;
            shOutongItem = dstItem;
        }
        boolean ret = false;

        if (folder.mIsDir == false) { // 合并到文件夹
            // Both are plain tiles. After the swap, this passes the original dstItem as the item
            // to add, and srcItem is the tile that turns into the folder.
            ret = mergeIntoFolder(shOutongItem, folder);
        } else if (shOutongItem.mIsDir == false) { // to Folder
            // The tile is removed from the top level only after it is inside the folder, so a
            // refused add (full folder or duplicate URL) leaves it in place.
            ret = addToFolder(folder, shOutongItem);

            if (ret)
                removeNavItem(shOutongItem);
        } else { // both Folder
            // Each child of the source folder is merged into the target one at a time. Only the
            // children that merged are taken out, and the source folder itself remains even if it
            // ends up empty.
            Iterator<AppEntity.NavItem> iterator = shOutongItem.mChildren.iterator();
            while (iterator.hasNext()) {
                AppEntity.NavItem item = iterator.next();
                if (mergeNavItems(folder, item))
                    iterator.remove();
            }
            saveNavItems();
            ret = true;
        }

        return ret;
    }

    /**
     * Folders are refused. addNavItem already saves and posts on success, and this saves and posts
     * again. The result is true for any non-null plain item, even one addNavItem rejected as a
     * duplicate.
     */
    public boolean saveNavItem(AppEntity.NavItem navItem) {
        if (navItem == null || navItem.mIsDir)
            return false;
        addNavItem(navItem.mTitle, navItem.mUrl, navItem.mImgUrl, navItem.mType, navItem.mCatogray);
        saveNavItems();
        EventBus.getDefault().post(new UIEvent.NavDataChangeEvent());
        return true;
    }

    public boolean addNavItem(String title, String url, String imgUrl, AppEntity.NavItemType navType, String category) {
        // The stored URL is the formatted one, and title and URL must both be non-empty. The
        // duplicate scan matches containsUrl, but returns false on a hit and skips NAVMORE
        // children too. Every folder here must have a non-null child list.
        url = NumberFormatUtils.formatUrl(url);
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url))
            return false;

        int len = url.length();
        Iterator<AppEntity.NavItem> iterator = navItems.iterator();
        while (iterator.hasNext()) {
            AppEntity.NavItem next = iterator.next();
            if (next.mType == NAVMORE)
                continue;
            if (next.mIsDir) {
                Iterator<AppEntity.NavItem> iterator1 = next.mChildren.iterator();
                while (iterator1.hasNext()) {
                    AppEntity.NavItem childItem = iterator1.next();
                    if (childItem.mType == NAVMORE)
                        continue;
                    String childUrl = NumberFormatUtils.formatUrl(childItem.mUrl);
                    if (childUrl.equalsIgnoreCase(url))
                        return false;
                    if (childUrl.length() > len) {
                        if (childUrl.contains(url)) {
                            return false;
                        }
                    } else {
                        if (url.contains(childUrl)) {
                            return false;
                        }
                    }
                }
                continue;
            }
            String nextUrl = NumberFormatUtils.formatUrl(next.mUrl);
            if (nextUrl.equalsIgnoreCase(url))
                return false;
            if (nextUrl.length() > len) {
                if (nextUrl.contains(url)) {
                    return false;
                }
            } else {
                if (url.contains(nextUrl)) {
                    return false;
                }
            }
        }

        // New tiles are always editable plain items, appended after every existing entry.
        AppEntity.NavItem item = new AppEntity.NavItem(title, url, imgUrl, navType, true, false, category);
        navItems.add(item);
        saveNavItems();
        EventBus.getDefault().post(new UIEvent.NavDataChangeEvent());
        return true;
    }

    private void loadNavItems() {
        String strSetting = org.common.io.PrefUtils
                .getString(context, "APP_NAV_KEY_NEW", "");
        if (!TextUtils.isEmpty(strSetting)) {
            String[] mArrFields = {"mBitmap"};
            ExcludeByNameStrategy strategy = new ExcludeByNameStrategy(mArrFields);
            Gson gson = new GsonBuilder().setExclusionStrategies(strategy).create();
            // The saved JSON replaces the whole list, so tiles built before this call are
            // discarded.
            navItems = gson.fromJson(strSetting, (new NavItemListTypeToken(this))
                    .getType());
        }
        if (navItems == null) {
            navItems = new ArrayList<>();
        }
        // Only top-level entries are cleared here; folder children are left as Gson produced them.
        Iterator<AppEntity.NavItem> iterator = navItems.iterator();
        while (iterator.hasNext()) {
            AppEntity.NavItem next = iterator.next();
            next.mBitmap = null;
        }
    }

    private void initNavItems() {

        if (navItems == null)
            navItems = new ArrayList<>();
        // Forces a fresh read of the nav-home config. It must yield a non-null bean, since its
        // version and items are read straight away.
        getNavHomeConfig(true);
        int homeViewCfgMaxversion = navHomeConfig.version;
        int lastupdateVersion = org.common.io.PrefUtils.getInt(context, "lastUpdateVersion", 0);
        // A non-empty list means saved tiles exist, so only config items newer than the stored
        // lastUpdateVersion are added. An empty list gets every config item in config order, and
        // that branch does not write lastUpdateVersion.
        if (navItems.size() > 0) {

            if (lastupdateVersion < homeViewCfgMaxversion) {
                for (AppEntity.NavItemInfo item : navHomeConfig.items) {
                    // With a stored version of 3 and item versions 2, 4 and 5, only the items at 4
                    // and 5 are considered. Folders among them are appended at the end with no
                    // duplicate check. Plain items are added only when their URL is not already
                    // present.
                    if (item.version > lastupdateVersion) {
                        AppEntity.NavItem newItem = new AppEntity.NavItem(item.title, item.url, item.icon, AppEntity.NavItemType.DEFAULT, item.can_edit, item.is_dir, item.category);
                        if (item.children != null && item.children.size() > 0) {
                            for (AppEntity.NavItemInfo childItem : item.children) {
                                newItem.addChild(new AppEntity.NavItem(childItem.title, childItem.url, childItem.icon, AppEntity.NavItemType.DEFAULT, childItem.can_edit, childItem.is_dir, childItem.category));
                            }
                            navItems.add(newItem);

                        } else if (!containsUrl(newItem.mUrl)) { //add item
                            // inserted after the four leading items, which cannot be moved
                            navItems.add(4, newItem);
                            ALog.d("add new item:", 2, newItem.mTitle);
                        }
                    }
                    // The stored version becomes the larger of the config's own version and every
                    // item version, so items versioned above the header are not offered again.
                    homeViewCfgMaxversion = item.version > homeViewCfgMaxversion ? item.version : homeViewCfgMaxversion;
                }


            }
            org.common.io.PrefUtils.putInt(
                    context, "lastUpdateVersion", homeViewCfgMaxversion);
        } else {
            for (AppEntity.NavItemInfo item : navHomeConfig.items) {
                AppEntity.NavItem newItem = new AppEntity.NavItem(item.title, item.url, item.icon, AppEntity.NavItemType.DEFAULT, item.can_edit, item.is_dir, item.category);
                if (item.children != null && item.children.size() > 0) {
                    for (AppEntity.NavItemInfo childItem : item.children) {
                        newItem.addChild(new AppEntity.NavItem(childItem.title, childItem.url, childItem.icon, AppEntity.NavItemType.DEFAULT, childItem.can_edit, childItem.is_dir, childItem.category));
                    }
                }
                navItems.add(newItem);
            }
        }

    }

    /**
     * One shared, non-editable placeholder with an empty URL. Its title comes from BrowserApp's
     * resources when this manager is constructed, so the application instance must already exist.
     */
    private AppEntity.NavItem moreItem = new AppEntity.NavItem(
            BrowserApp.getInstance().getResources().getText(R.string.navigation).toString(), "", "", NAVMORE, false, false, "");

    /**
     * Returns 1 when the home index URL is non-empty and does not contain "nav", otherwise 0. For
     * example, a URL ending in "home.html" gives 1, and one ending in "nav.html" gives 0.
     */
    private int getMoreItemFlag() {
        String homeIndexUrl = PageUrls.getHomeIndexUrl(context);
        int navFlagValue = 0;
        if (!TextUtils.isEmpty(homeIndexUrl)) {
            if (!homeIndexUrl.contains("nav"))
                navFlagValue = 1;
        }
        return navFlagValue;
    }

    /**
     * Each call mutates the stored list: the placeholder is inserted at index 3 when the flag is
     * set, or removed from 3 when it is not. Lists of 3 items or fewer are left alone. The live
     * list is returned, so callers see and share later edits.
     */
    public List<AppEntity.NavItem> getNavItems() {
        if (navItems.size() > 3) {
            AppEntity.NavItem item = navItems.get(3);
            int moreItemFlag = getMoreItemFlag();
            if (moreItemFlag > 0) {
                if (item.mType != NAVMORE) {
                    navItems.add(3, moreItem);
                }
            } else {
                if (item.mType == NAVMORE)
                    navItems.remove(3);
            }
        }

        return navItems;
    }

    /**
     * Top-level tiles in display order; folder tiles carry their entries in mChildren.
     * loadNavItems replaces this list wholesale.
     */
    private List<AppEntity.NavItem> navItems = new ArrayList<>();
    /**
     * Kept only in memory until persistLastOpenUrl writes it.
     */
    public String lastOpenUrl = "";

    // engine
    private int engineIcons[] = {
            R.drawable.google,
            R.drawable.baidu_icon,
            R.drawable.bing_icon,
            R.drawable.yahoo,
            R.drawable.ask_icon,
            R.drawable.duck,
            R.drawable.amazon,
            R.drawable.youtube,
            R.drawable.wiki};
    private AppEntity.EngineItem currentEngine = null;

    public String[] getEngineNames() {
        if (engineNames == null || engineNames.length <= 0) {
            engineNames = context.getResources().getStringArray(
                    R.array.engine_name);
        }
        return engineNames;
    }

    private String[] engineNames = null;

    private List<AppEntity.EngineItem> engineItems = new ArrayList<>();

    /**
     * Built once from the resources; each item also records its index. Later calls return the same
     * list.
     */
    public List<AppEntity.EngineItem> getEngineItems() {
        if (engineItems.size() <= 0) {
            engineNames = context.getResources().getStringArray(
                    R.array.engine_name);
            String[] engineUrls = context.getResources().getStringArray(
                    R.array.engine_url);
            for (int i = 0; i < engineNames.length; i++) {
                AppEntity.EngineItem item = new AppEntity.EngineItem(engineNames[i], engineUrls[i],
                        engineIcons[i], i);
                engineItems.add(item);
            }
        }
        return engineItems;
    }

    /**
     * A null engine is ignored. The choice is persisted by name, the resident notification is
     * refreshed, and SearchEngineDataChangeEvent is posted.
     */
    public void setCurrentEngine(AppEntity.EngineItem engine) {
        if (engine != null) {
            currentEngine = engine;
            AppManager.getInstance().getStats().showResidentNotification(context);
            org.common.io.PrefUtils.putString(
                    context, "APP_CONFIG_SEARCHENGINE_KEY", engine.mName);
            EventBus.getDefault().post(new UIEvent.SearchEngineDataChangeEvent());
        }
    }

    public AppEntity.EngineItem getCurrentEngine() {
        // The saved name is matched ignoring case. Once currentEngine is set, neither the
        // preference nor the engine list is read again.
        if (currentEngine == null) {
            engineItems = getEngineItems();
            String engineName = org.common.io.PrefUtils.getString(
                    context, "APP_CONFIG_SEARCHENGINE_KEY", "");
            if (!TextUtils.isEmpty(engineName)) {
                Iterator<AppEntity.EngineItem> iterator = engineItems.iterator();
                while (iterator.hasNext()) {
                    AppEntity.EngineItem engineItem = iterator.next();
                    if (engineItem.mName.equalsIgnoreCase(engineName)) {
                        currentEngine = engineItem;
                        break;
                    }
                }
            }
        }
        // With no saved or matching name, a copy of the first engine is used, with the generic
        // search icon. It is cached but not persisted, and the engine list must be non-empty.
        if (currentEngine == null) {
            currentEngine = new AppEntity.EngineItem(engineItems.get(0));
            currentEngine.mImage = R.drawable.search_icon_search;
        }
        return currentEngine;
    }

    public File getCacheFile(String Key) {
        return CacheFileUtils.getCacheFile(context, Key);
    }

    /**
     * Returns the cached entity unless update is true, and it never returns null.
     */
    public WordEnhanceEntity getWordEnhance(boolean update) {
        if (wordEnhance != null && !update) {
            return wordEnhance;
        }

        String inputEnhanceConfigFileStr = Constants.ResourcePath.ASSERT_APP_CONF_INPUT_ENHANCE_CONFIG_PATH;
        String configJson = "";
        // The downloaded copy under the APP_CONF_FILE resource path is tried first. The bundled
        // asset with the same relative name is read when that path is empty or the file yields
        // nothing.
        String configFilePath = PageUrls.getResourcePath(context, Constants.ResourceType.APP_CONF_FILE);
        if (!TextUtils.isEmpty(configFilePath)) {
            configFilePath = configFilePath + "/" + inputEnhanceConfigFileStr;
            configJson = FileUtils2.readFile(configFilePath);
            ALog.d("getInputEnhance", 2, "config from inner file:" + configFilePath +
                    " content:" + configJson);
        }
        if (TextUtils.isEmpty(configFilePath) || TextUtils.isEmpty(configJson)) {
            configJson = FileUtils2.readAsset(context,
                    inputEnhanceConfigFileStr);
            ALog.d("getInputEnhance", 2, "config from assert file:" +
                    configFilePath + " content:" + configJson);
        }
        WordEnhanceEntity confBean = null;
        if (!TextUtils.isEmpty(configJson))
            try {
                JSONObject configJsonObject = new JSONObject(configJson);
                String configJsonObjectStr = configJsonObject
                        .optString(countryCode);
                if (!TextUtils.isEmpty(configJsonObjectStr)) {
                    confBean = (new Gson()).fromJson(configJsonObjectStr,
                            WordEnhanceEntity.class);
                    ALog.d("getInputEnhance", 2, "config from json object:" + configFilePath +
                            " content:" + configJsonObjectStr);
                } else {
                    // getString throws when "default" is missing too; the catch leaves confBean
                    // null.
                    confBean = (new Gson()).fromJson(configJsonObject.getString("default"),
                            WordEnhanceEntity.class);
                    ALog.d("getInputEnhance", 2, "config from json default object:" + configFilePath +
                            " content:" + configJsonObjectStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        // Only a config with a non-empty word list replaces the cache. A failed or empty refresh
        // keeps the previous value, or an empty entity when there was none.
        if (confBean != null && confBean.getWords() != null
                && confBean.getWords().size() > 0)
            wordEnhance = confBean;
        if (wordEnhance == null)
            wordEnhance = new WordEnhanceEntity();
        return wordEnhance;
    }


    /**
     * The file name comes from the nav-home map held by AppManager's tab manager. For example, a
     * map value "config" reads nav_home/config.json, first from disk and then from assets. Gson's
     * JsonSyntaxException is unchecked and is not caught here. If nothing parses, the previous
     * bean is returned, which is null before any successful load.
     */
    public AppEntity.NavHomeConfigBean getNavHomeConfig(boolean update) {
        if (navHomeConfig != null && !update) {
            return navHomeConfig;
        }

        String configJson = "";
        String indexFile = AppManager.getInstance().getTabManager().getNavHomeMap();
        ALog.d("getNavHomeConfigPath:indexFile", 2, "confFile:" + indexFile);
        String iconDirStr = PageUrls.getResourcePath(context,
                Constants.ResourceType.NAVHOME);
        iconDirStr += File.separator + "nav_home";
        String path = iconDirStr + File.separator + indexFile + ".json";
        if (FileUtils2.exists(path)) {
            configJson = FileUtils2.readFile(path);
            ALog.d("getHomeIndexUrl from local path:", 2, "localPath:" + path + " : " + configJson);
        }
        if (TextUtils.isEmpty(configJson)) {
            String assetPath = "nav_home" + File.separator + indexFile + ".json";
            configJson = FileUtils2.readAsset(context, assetPath);
            ALog.d("getHomeIndexUrl from local assert:", 2, "localPath:" + path + " : " + configJson);
        }
        if (!TextUtils.isEmpty(configJson)) {
            AppEntity.NavHomeConfigBean confBean = (new Gson()).fromJson(configJson, AppEntity.NavHomeConfigBean.class);

            if (confBean != null) navHomeConfig = confBean;
        }
        return navHomeConfig;
    }

    public AppEntity.ResourceConfig getResourceConfig(Constants.ResourceType resourceType,
                                                      boolean update) {
        // NAVHOME is never cached and has no file name or asset fallback in these switches.
        if (!update) {
            switch (resourceType) {
                case ADDURL:
                    if (addUrlConfig != null)
                        return addUrlConfig;
                    break;
                case NAVHOME:
                    break;
                case HOME_FILE:
                    if (homeFileConfig != null)
                        return homeFileConfig;
                    break;
                case APP_CONF_FILE:
                    if (appConfConfig != null)
                        return appConfConfig;
                    break;
            }
        }

        String configJson = "";
        String configFilePath = PageUrls.getResourcePath(context, resourceType);
        if (!TextUtils.isEmpty(configFilePath)) {
            switch (resourceType) {
                case ADDURL:
                    configFilePath = configFilePath + "/"
                            + Constants.ResourcePath.ASSERT_HTML_CONFIG_PATH;
                    break;
                case NAVHOME:
                    break;
                case HOME_FILE:
                    configFilePath = configFilePath + "/"
                            + Constants.ResourcePath.ASSERT_HOME_FILE_CONFIG_PATH;
                    break;
                case APP_CONF_FILE:
                    configFilePath = configFilePath + "/"
                            + Constants.ResourcePath.ASSERT_APP_CONF_CONFIG_PATH;
                    break;
            }
            configJson = FileUtils2.readFile(configFilePath);
        }
        if (TextUtils.isEmpty(configFilePath) || TextUtils.isEmpty(configJson)) {
            switch (resourceType) {
                case ADDURL:
                    configJson = FileUtils2.readAsset(context, Constants.ResourcePath.ASSERT_HTML_CONFIG_PATH);
                    break;
                case NAVHOME:
                    break;
                case HOME_FILE:
                    configJson = FileUtils2.readAsset(context, Constants.ResourcePath.ASSERT_HOME_FILE_CONFIG_PATH);
                    break;
                case APP_CONF_FILE:
                    configJson = FileUtils2.readAsset(context, Constants.ResourcePath.ASSERT_APP_CONF_CONFIG_PATH);
                    break;
            }
        }
        // The returned value is null when nothing parses, while the cached field for that type
        // keeps its previous value.
        AppEntity.ResourceConfig confBean = null;
        if (!TextUtils.isEmpty(configJson)) {
            confBean = (new Gson()).fromJson(configJson,
                    AppEntity.ResourceConfig.class);
            if (confBean != null) {
                switch (resourceType) {
                    case ADDURL:
                        addUrlConfig = confBean;
                        break;
                    case NAVHOME:
                        break;
                    case HOME_FILE:
                        homeFileConfig = confBean;
                        break;
                    case APP_CONF_FILE:
                        appConfConfig = confBean;
                        break;
                }
            }
        }
        return confBean;
    }

    public void saveResourceFilePath(Constants.ResourceType resourceType, String path) {
        // The config is reloaded and the path stored only when the file exists. The key is the
        // type name appended to the prefix, e.g. "RESOURCE_NAV_FILE_PATH_KEY" followed by
        // "HOME_FILE".
        if (FileUtils2.exists(path)) {// success load file.
            // refresh config;
            getResourceConfig(resourceType, true);
            ALog.d("saveResourceFilePath", 2, "type:" + resourceType.name());
            org.common.io.PrefUtils.putString(context,
                    "RESOURCE_NAV_FILE_PATH_KEY" + resourceType.name(), path);
        }
        switch (resourceType) {
            case NAVHOME:
                break;
            case ADDURL:
                break;
            case HOME_FILE:
                break;
            case APP_CONF_FILE:
                break;
        }
    }

    /**
     * Reads the persisted value, not the in-memory lastOpenUrl field.
     */
    public String getLastOpenUrl() {
        return org.common.io.PrefUtils.getString(
                context, "APP_LAST_OPEN_URL", "");
    }

    public void persistLastOpenUrl() {
        // The prefix check is case-sensitive; "https" URLs pass as well.
        if (!TextUtils.isEmpty(lastOpenUrl) && lastOpenUrl.startsWith("http"))
            org.common.io.PrefUtils.putString(
                    context, "APP_LAST_OPEN_URL", lastOpenUrl);
    }

    public void clearLastOpenUrl() {
        org.common.io.PrefUtils.putString(
                context, "APP_LAST_OPEN_URL", "");
    }

    public void setLastOpenUrl(String url) {
        // The URL is formatted first; anything that does not start with "http" clears the field,
        // so persistLastOpenUrl then leaves the stored value as it was.
        url = NumberFormatUtils.formatUrl(url);
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            lastOpenUrl = url;
        } else {
            lastOpenUrl = "";
        }
    }

    /**
     * Milliseconds since the epoch from saveDefaultBrowserTime, or 0 when it was never saved.
     */
    public long getLastDefaultBrowserTime() {
        return org.common.io.PrefUtils.getLong(
                context, "LAST_SET_DEFAULT_BROWSER_TIME", 0L);
    }

    public void saveDefaultBrowserTime() {
        org.common.io.PrefUtils.putLong(context, "LAST_SET_DEFAULT_BROWSER_TIME",
                System.currentTimeMillis());
    }

    public String getLibraryKey() {
        return AssetUrls.errorPage;
    }
}
