/*
 * Reports theme screen actions to analytics under category "theme", one static call per action.
 * Actions on a single theme build the event name at call time by appending an underscore and the
 * theme index, so each index appears as its own event name.
 */
package dotc.mobi.swift.browser.constant;

import com.wellenix.events.Analytics;


public class ThemeEventUtils {
    public static void openThemeInMenuEvent() {
        Analytics.trackValueEvent(EventConstants.Theme.CATEGORY_ID, EventConstants.Theme.EventID.OPEN_THEME_MAINPAGE_INMENU, 1l);
    }

    public static void localThemeClick(int themeIndex) {
        // For example themeIndex 3 gives "local_theme_click_3", and a negative index such as -1
        // gives "local_theme_click_-1".
        String eventId = EventConstants.Theme.EventID.LOCAL_THEME_CLICK + "_" + themeIndex;
        Analytics.trackValueEvent(EventConstants.Theme.CATEGORY_ID, eventId, 1l);
    }

    public static void enterNetworkTheme() {
        Analytics.trackValueEvent(EventConstants.Theme.CATEGORY_ID, EventConstants.Theme.EventID.CLICK_NETWORK_THEME, 1l);
    }

    public static void networkThemeClick(int themeIndex) {
        String eventId = EventConstants.Theme.EventID.NETWORK_THEME_CLICK + "_" + themeIndex;
        Analytics.trackValueEvent(EventConstants.Theme.CATEGORY_ID, eventId, 1l);
    }

    public static void networkThemeDownload(int themeIndex) {
        String eventId = EventConstants.Theme.EventID.NETWROK_THEME_DOWNLOAD + "_" + themeIndex;
        Analytics.trackValueEvent(EventConstants.Theme.CATEGORY_ID, eventId, 1l);
    }

    public static void networkThemeDelete(int themeIndex) {
        String eventId = EventConstants.Theme.EventID.NETWORK_THEME_DELETE + "_" + themeIndex;
        Analytics.trackValueEvent(EventConstants.Theme.CATEGORY_ID, eventId, 1l);
    }
}
