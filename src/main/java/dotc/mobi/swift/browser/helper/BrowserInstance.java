package dotc.mobi.swift.browser.helper;

import java.util.regex.Pattern;

/**
 * The tab list BrowserWebViewMgr.saveAllTabs stores.
 */
public class BrowserInstance {

    /** Written after each tab url by BrowserWebViewMgr.saveAllTabs. */
    private static final String SEPARATOR = "|$|SEPARATOR|$|";

    /** The saved tab urls; empty entries may come back and are for the caller to skip. */
    public static String[] splitUrls(String urls) {
        return urls == null ? new String[0] : urls.split(Pattern.quote(SEPARATOR));
    }
}
