package dotc.mobi.swift.browser.constant;


/**
 * ThemeEventUtils appends "_" and a theme index to four of these.
 */
public class EventConstants$Theme$EventID {
        public static String OPEN_THEME_MAINPAGE_INMENU = "enter_theme_in_menu";
        public static String LOCAL_THEME_CLICK = "local_theme_click";

        public static String CLICK_NETWORK_THEME = "enter_network_theme_click";
        public static String NETWORK_THEME_CLICK = "network_theme_click";
        public static String NETWROK_THEME_DOWNLOAD = "network_theme_download";
        public static String NETWORK_THEME_DELETE = "network_theme_delete";
}
