package dotc.mobi.swift.browser.constant;

import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.obroto.alog.ALog;

/**
 * App-wide constants.
 */
public class Constants {

    public static final int API = Build.VERSION.SDK_INT;

    public static final ViewGroup.LayoutParams MATCH_PARENT = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // fills the decor view while a page shows a custom (full screen) view
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static final String EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().toString();

    // colour matrices for touch feedback: darker while pressed, unchanged when released
    public static final float[] BUTTON_PRESSED = {
            1, 0, 0, 0, -50,
            0, 1, 0, 0, -50,
            0, 0, 1, 0, -50,
            0, 0, 0, 1, 0};
    public static final float[] BUTTON_RELEASED = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    public static void log(String msg) {
        ALog.d("Constants", 2, msg);
    }

    /** Extras and values of the intents that open the browser activity. */
    public static final class IntentAction {
        public static final String INTNT_TYPE = "intent_type";
        public static final String INTNT_TYPE_SEARCH = "search";
        public static final String INTNT_TYPE_HOT_SEARCH = "hot_search";
        public static final String INTNT_TYPE_HOT_SEARCH_VALUE = "hot_search_value";
        public static final String INTNT_FORM_SEARCH_PAGE = "from_search_page";
        public static final String INTNT_URL_VALUE = "url_value";
        public static final String INTNT_SET_DEDAULT_PAGE = "set_default_page";
    }

    public enum NavfragementType {
        NAVHOME, NAVIHTML
    }

    /** Crash report app ids; the service ids are not part of this tree. */
    public static final class ThirdKey {
        public static final String BUGLY_APP_ID_DEV = "";
        public static final String BUGLY_APP_ID_APK = "";
        public static final String BUGLY_APP_ID_GP = "";
    }

    /** Stored by ordinal: keep the order. */
    public enum ImagQuality {
        LOW, MEDIUM, HIGH
    }

    /** The name is the resource directory name and a preference key suffix. */
    public enum ResourceType {
        THEME, APP_CONF_FILE, ADDURL, NAVHOME, HOME_FILE
    }

    /** Paths inside a resource directory, the same under assets. */
    public static final class ResourcePath {
        public static final String ASSERT_HTML_CONFIG_PATH = "add_url/config.json";
        public static final String ASSERT_HOME_FILE_CONFIG_PATH = "home/config.json";
        public static final String ASSERT_APP_CONF_CONFIG_PATH = "app_conf/config.json";
        public static final String ASSERT_APP_CONF_INPUT_ENHANCE_CONFIG_PATH = "app_conf/input_enhance.json";
        public static final String LOCAL_NAVTAB_INDEX_PATH = "add_url/index.html";
    }

    /** value() indexes the file type icon arrays and R.array.download_file_type_list. */
    public enum DOWNLOAD_FILE_TYPE {
        APK, VIDEO, MUSIC, RAR, IMG, FILE, ELSE;

        public int value() {
            return ordinal();
        }
    }
}
