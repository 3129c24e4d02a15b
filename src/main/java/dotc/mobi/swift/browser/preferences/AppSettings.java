/*
 * Keeps the browser's user settings as key/value pairs in the private SharedPreferences file named
 * "settings". A lazily created singleton opens that file in its constructor and keeps it in a
 * static field that every accessor reads. Each getter reads one key and supplies its own default
 * when the key is absent, so those defaults exist only in the getters. Setters go through
 * saveBoolean, saveInt and saveString, which update memory at once and write to disk in the
 * background; clearAll instead commits synchronously.
 */
package dotc.mobi.swift.browser.preferences;

import android.content.SharedPreferences;
import android.os.Environment;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.constant.Constants;

/**
 * Manage {@link SharedPreferences} for this app to store key and value pairs.
 *
 * @ClassName AppSettings.java
 */
public class AppSettings {
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static AppSettings instance;
    /**
     * Static but assigned only in the constructor, so it is null until getInstance has run once.
     */
    private static SharedPreferences prefs;

    /**
     * The first call builds the instance, and that needs BrowserApp.getAppContext() to return a
     * usable context at that moment.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private AppSettings() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the file name
        // "settings" must stay the same for saved values to be found again.
        prefs = BrowserApp.getAppContext().getSharedPreferences("settings",
                0);
    }

    public boolean isResidentDownloadNotification() {
        // Reads its own key, separate from "residentNotification" and "DOWNLOADNOTIFICATION"; no
        // setter in this class writes it, so it returns true unless something else has stored a
        // value.
        return prefs.getBoolean("residentDownoadNotification", true);
    }

    /**
     * The stored int is an enum ordinal. Reordering or removing Constants.ImagQuality constants
     * changes what saved values mean. An ordinal outside values() throws
     * ArrayIndexOutOfBoundsException.
     */
    public Constants.ImagQuality getImageQuality() {
        // With nothing stored, the default is MEDIUM's own ordinal, so the lookup below returns
        // MEDIUM.
        int value = prefs.getInt("IMG_QUALITY",
                Constants.ImagQuality.MEDIUM.ordinal());
        return Constants.ImagQuality.values()[value];
    }

    public void setImageQuality(Constants.ImagQuality quality) {
        // Saves the ordinal, matching the index lookup in getImageQuality.
        saveInt("IMG_QUALITY", quality.ordinal());
    }

    public boolean isSwipeMode() {
        // Swipe mode is on until it is explicitly set to false.
        return prefs.getBoolean("swipmode", true);
    }

    public void setSwipeMode(boolean boo) {
        saveBoolean("swipmode", boo);
    }

    public boolean isDefaultBrowserNotification() {
        return prefs.getBoolean("SET_DEFAULT_BROWSER_NOTIFICATION", true);
    }

    public void setDefaultBrowserNotification(boolean boo) {
        // The choice is tracked before it is saved and is sent as the text "true" or "false".
        Analytics.trackEvent("SET_DEFAULT_BROWSER_NOTIFICATION", boo + "");
        saveBoolean("SET_DEFAULT_BROWSER_NOTIFICATION", boo);
    }

    public int getRotationMode() {
        // Defaults to 0 when unset; any int is stored as given, and this class does not check its
        // range.
        return prefs.getInt("rotationmode", 0);
    }

    public void setRotationMode(int i) {
        saveInt("rotationmode", i);
    }

    public boolean isFullscreen() {
        return prefs.getBoolean("fullscreen", false);
    }

    public boolean isAdBlock() {
        return prefs.getBoolean("AdBlock", false);
    }

    public boolean isBlockImages() {
        return prefs.getBoolean("blockimages", false);
    }

    public boolean isThirdParty() {
        return prefs.getBoolean("thirdParty", false);
    }

    public boolean isResidentNotification() {
        return prefs.getBoolean("residentNotification", true);
    }

    public void setResidentNotification(boolean boo) {
        saveBoolean("residentNotification", boo);
    }

    public boolean isCheckForTor() {
        return prefs.getBoolean("checkForTor", false);
    }

    public boolean isCheckForI2P() {
        return prefs.getBoolean("checkForI2P", false);
    }

    public boolean isCache() {
        return prefs.getBoolean("cache", false);
    }

    public boolean isClearCookiesExit() {
        return prefs.getBoolean("clearCookiesExit", false);
    }

    public boolean isClearHistoryExit() {
        return prefs.getBoolean("clearHistoryExit", false);
    }

    public boolean isColorMode() {
        return prefs.getBoolean("colorMode", false);
    }

    /**
     * Removes every key in "settings", so afterwards each getter returns its default; for example,
     * isAppInstall returns true again.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // commit writes synchronously on the calling thread, unlike the apply used by the save
        // helpers.
        editor.commit();
    }

    public boolean isClearCookies() {
        // This key is separate from "clearCookiesExit"; changing one does not change the other.
        return prefs.getBoolean("CLEAR_COOKIES", false);
    }

    public void setClearCookies(boolean boo) {
        saveBoolean("CLEAR_COOKIES", boo);
    }

    public boolean isClearHistory() {
        return prefs.getBoolean("CLEAR_HISTORY", false);
    }

    public void setClearHistory(boolean boo) {
        saveBoolean("CLEAR_HISTORY", boo);
    }

    public boolean isClearCache() {
        return prefs.getBoolean("CLEAR_CACHE", false);
    }

    public void setClearCache(boolean boo) {
        saveBoolean("CLEAR_CACHE", boo);
    }

    public boolean isClearTabForm() {
        return prefs.getBoolean("CLEAR_TAB_FORM", false);
    }

    public void setClearTabForm(boolean boo) {
        saveBoolean("CLEAR_TAB_FORM", boo);

    }

    public boolean isClearLocation() {
        return prefs.getBoolean("CLEAR_LOCATION", false);
    }

    public void setClearLocation(boolean boo) {
        saveBoolean("CLEAR_LOCATION", boo);
    }

    public boolean isCookies() {
        // Cookies default to allowed, while incognito cookies default to off.
        return prefs.getBoolean("cookies", true);
    }

    public String getDownload() {
        // The default is the standard downloads directory name, not a full path.
        return prefs.getString("download", Environment.DIRECTORY_DOWNLOADS);
    }

    public int getEnableFlash() {
        return prefs.getInt("enableflash", 0);
    }

    public boolean isGoogleSearchSuggestions() {
        return prefs.getBoolean("GoogleSearchSuggestions", true);
    }

    public boolean isHideStatus() {
        return prefs.getBoolean("hidestatus", false);
    }

    public String getHome() {
        // With no stored home page, "about:home" is returned.
        return prefs.getString("home", "about:home");
    }

    public boolean isIncognitoCookies() {
        return prefs.getBoolean("incognitocookies", false);
    }

    public boolean isInvertColors() {
        return prefs.getBoolean("invertColors", false);
    }

    public boolean isJava() {
        return prefs.getBoolean("java", true);
    }

    public boolean isLocation() {
        return prefs.getBoolean("location", true);
    }

    public String getMemory() {
        // Returns an empty string when nothing has been saved.
        return prefs.getString("memory", "");
    }

    public boolean isOverviewMode() {
        return prefs.getBoolean("overviewmode", true);
    }

    public boolean isNewWindows() {
        return prefs.getBoolean("newwindows", true);
    }

    public String getUseProxyHost() {
        // Host and port are stored separately from the useProxy flag, so setting them does not
        // turn the proxy on.
        return prefs.getString("useProxyHost", "localhost");
    }

    public int getUseProxyPort() {
        // The default port is 8118.
        return prefs.getInt("useProxyPort", 8118);
    }

    public int getReadingTextSize() {
        // The reading text size defaults to 2 and the general text size to 3.
        return prefs.getInt("readingTextSize", 2);
    }

    public int getRenderMode() {
        return prefs.getInt("renderMode", 0);
    }

    public boolean isRestoreClosed() {
        return prefs.getBoolean("restoreclosed", false);
    }

    public boolean isPasswords() {
        return prefs.getBoolean("passwords", true);
    }

    public boolean isSyncHistory() {
        return prefs.getBoolean("syncHistory", false);
    }

    public boolean isSystemBrowser() {
        return prefs.getBoolean("SystemBrowser", false);
    }

    public boolean isTextReflow() {
        return prefs.getBoolean("textreflow", false);
    }

    public int getTextSize() {
        return prefs.getInt("textsize", 3);
    }

    public int getUrlContent() {
        return prefs.getInt("urlContent", 0);

    }

    public boolean isDarkTheme() {
        // This reads "darkTheme", a different key from the "DARK_MODE" used by isDarkMode.
        return prefs.getBoolean("darkTheme", false);
    }

    public boolean isUseProxy() {
        return prefs.getBoolean("useProxy", false);
    }

    public int getProxyChoice() {
        // The default of 0 agrees with the default of false in isUseProxy.
        return prefs.getInt("proxyChoice", 0);
    }

    public int getAgentChoose() {
        // The user-agent choice defaults to 1.
        return prefs.getInt("agentchoose", 1);
    }

    public String getUserAgent(String def) {
        // The caller supplies the fallback, so the result is null only if no string is stored and
        // def is null.
        return prefs.getString("userAgentString", def);
    }

    public boolean isWideViewport() {
        return prefs.getBoolean("wideviewport", true);
    }

    /**
     * apply changes the in-memory value immediately and writes to disk later without reporting
     * failure, so a read right after this call already sees the new value.
     */
    private void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Same apply behaviour as saveBoolean, but for ints.
     */
    private void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Same apply behaviour for strings.
     */
    private void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setAdBlock(boolean boo) {
        saveBoolean("AdBlock", boo);
    }

    public void setFullscreen(boolean boo) {
        saveBoolean("fullscreen", boo);
    }

    public void setBlockImages(boolean boo) {
        saveBoolean("blockimages", boo);
    }

    public void setThirdParty(boolean boo) {
        saveBoolean("thirdParty", boo);
    }

    public void setCheckForTor(boolean boo) {
        saveBoolean("checkForTor", boo);
    }

    public void setCheckForI2P(boolean boo) {
        saveBoolean("checkForI2P", boo);
    }

    public void setCache(boolean boo) {
        saveBoolean("cache", boo);
    }

    public void setClearCookiesExit(boolean boo) {
        saveBoolean("clearCookiesExit", boo);
    }

    public void setClearHistoryExit(boolean boo) {
        saveBoolean("clearHistoryExit", boo);
    }

    public void setColorMode(boolean boo) {
        saveBoolean("colorMode", boo);
    }

    public void setCookies(boolean boo) {
        saveBoolean("cookies", boo);
    }

    public void setDownload(String s) {
        saveString("download", s);
    }

    public void setEnableFlash(int i) {
        saveInt("enableflash", i);
    }

    public void setGoogleSearchSuggestions(boolean boo) {
        saveBoolean("GoogleSearchSuggestions", boo);
    }

    public void setHideStatus(boolean boo) {
        saveBoolean("hidestatus", boo);
    }

    public void setIncognitoCookies(boolean boo) {
        saveBoolean("incognitocookies", boo);
    }

    public void setInvertColors(boolean boo) {
        saveBoolean("invertColors", boo);
    }

    public void setJava(boolean boo) {
        saveBoolean("java", boo);
    }

    public void setLocation(boolean boo) {
        saveBoolean("location", boo);
    }

    public void setMemory(String m) {
        saveString("memory", m);
    }

    public void setOverviewMode(boolean boo) {
        saveBoolean("overviewmode", boo);
    }

    public void setNewWindows(boolean boo) {
        saveBoolean("newwindows", boo);
    }

    public void setReadingTextSize(int i) {
        saveInt("readingTextSize", i);
    }

    public void setRenderMode(int i) {
        saveInt("renderMode", i);
    }

    public void setRestoreClosed(boolean boo) {
        saveBoolean("restoreclosed", boo);
    }

    public void setSaveUrl(String s) {
        saveString("saveUrl", s);
    }

    public void setPasswords(boolean boo) {
        saveBoolean("passwords", boo);
    }

    public void setSyncHistory(boolean boo) {
        saveBoolean("syncHistory", boo);
    }

    public void setSystemBrowser(boolean boo) {
        saveBoolean("SystemBrowser", boo);
    }

    public void setTextReflow(boolean boo) {
        saveBoolean("textreflow", boo);
    }

    public void setTextSize(int i) {
        saveInt("textsize", i);
    }

    public void setUrlContent(int i) {
        saveInt("urlContent", i);
    }

    public void setDarkTheme(boolean boo) {
        saveBoolean("darkTheme", boo);
    }

    /**
     * Derives the flag from the choice: 0 stores useProxy false, and any other value stores true.
     * For example, setProxy(2) stores useProxy true with proxyChoice 2. The two keys are saved in
     * separate edits.
     */
    public void setProxy(int i) {
        saveBoolean("useProxy", (i == 0) ? false : true);
        saveInt("proxyChoice", i);
    }

    public void setUseProxyHost(String host) {
        saveString("useProxyHost", host);
    }

    public void setUseProxyPort(int port) {
        saveInt("useProxyPort", port);
    }

    public void setAgentChoose(int i) {
        saveInt("agentchoose", i);
    }

    public void setUserAgentString(String s) {
        saveString("userAgentString", s);
    }

    public void setWideViewport(boolean boo) {
        saveBoolean("wideviewport", boo);
    }

    public void setThemeSetting(int value) {
        saveInt("THEME_SETTING", value);
    }

    public int getThemeSetting() {
        // The theme setting defaults to 3.
        return prefs.getInt("THEME_SETTING", 3);
    }

    /**
     * Stores false, because isAppInstall defaults to true; it reads true until this is called and
     * then false, unless clearAll resets it.
     */
    public void markAppInstalled() {
        saveBoolean("APP_INSTALL", false);
    }

    public boolean isAppInstall() {
        return prefs.getBoolean("APP_INSTALL", true);
    }

    public void setDarkMode(boolean isUseDarkMode) {
        // Writes "DARK_MODE" only; the "darkTheme" key is left unchanged.
        saveBoolean("DARK_MODE", isUseDarkMode);
    }

    public boolean isDarkMode() {
        return prefs.getBoolean("DARK_MODE", false);
    }

    public boolean isBrightness() {
        return prefs.getBoolean("BRIGHTNESS", false);
    }

    public void setBrightness(boolean isbright) {
        saveBoolean("BRIGHTNESS", isbright);
    }

    public int getBrightnessSize() {
        // The brightness size defaults to 4, and it is kept apart from the BRIGHTNESS on/off flag.
        return prefs.getInt("BRIGHTNESS_SIZE", 4);
    }

    public void setBrightnessSize(int size) {
        saveInt("BRIGHTNESS_SIZE", size);
    }

    public boolean isDeleteAfterInstall() {
        return prefs.getBoolean("DELETE_AFTER_INSTALL", false);
    }

    public void setDeleteAfterInstall(boolean isdelete) {
        saveBoolean("DELETE_AFTER_INSTALL", isdelete);
    }

    public boolean isEmptyDataOnExit() {
        return prefs.getBoolean("EMPTY_DATA_ON_EXIT", false);
    }

    public void setEmptyDataOnExit(boolean isEmpty) {
        saveBoolean("EMPTY_DATA_ON_EXIT", isEmpty);
    }

    public int getLastServerVersion() {
        // Reads 0 until a version has been saved.
        return prefs.getInt("LASTSERVERVERSION", 0);
    }
    public void setLastServerVersion(int version) {
        saveInt("LASTSERVERVERSION", version);
    }

    public boolean isQuickAccessSearch() {
        // The search quick-access entry defaults to shown and the weather entry to hidden.
        return prefs.getBoolean("QUICK_ACCESS_SEARCH", true);
    }
    public void setQuickAccessSearch(boolean isShow) {
        saveBoolean("QUICK_ACCESS_SEARCH", isShow);
    }
    public boolean isQuickAccessWeather() {
        return prefs.getBoolean("QUICK_ACCESS_WEATHER", false);
    }
    public void setQuickAccessWeather(boolean isShow) {
        saveBoolean("QUICK_ACCESS_WEATHER", isShow);
    }

    public boolean isDownloadNotification() {
        // Defaults to true; this is separate from the "residentDownoadNotification" key.
        return prefs.getBoolean("DOWNLOADNOTIFICATION", true);
    }
    public void setDownloadNotification(boolean value) {
         saveBoolean("DOWNLOADNOTIFICATION", value);
   }

}
