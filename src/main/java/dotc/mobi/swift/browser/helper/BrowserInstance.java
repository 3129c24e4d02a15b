package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Session helpers of the browser: notices, and the tab list BrowserWebViewMgr.saveAllTabs stores.
 */
public class BrowserInstance {

    /** Written after each tab url by BrowserWebViewMgr.saveAllTabs. */
    private static final String SEPARATOR = "|$|SEPARATOR|$|";

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The saved tab urls; empty entries may come back and are for the caller to skip. */
    public static String[] splitUrls(String urls) {
        return urls == null ? new String[0] : urls.split(Pattern.quote(SEPARATOR));
    }
}
