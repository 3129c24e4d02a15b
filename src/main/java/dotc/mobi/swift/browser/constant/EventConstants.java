/*
 * Holds the string names reported to analytics, grouped into nested classes by feature. The
 * bookmark and theme groups each pair a category with event names. The other groups are flat lists
 * of event names, report categories, labels and a screen name. BookMarkEventUtils and
 * ThemeEventUtils read the BookMark and Theme groups.
 */
package dotc.mobi.swift.browser.constant;

/**
 * Has no members of its own; the event names live in its nested classes.
 */
public class EventConstants {
    /**
     * CATEGORY_ID is final while the EventID names are plain static fields; BookMarkEventUtils
     * sends each pair as category and event name.
     */
    public static class BookMark {

        public static final String CATEGORY_ID = "bookmark";

        /**
         * Several values differ from their field names. For example MOVEBOOKMARK is "move" and
         * MULTISELECTED_CLICK is "check_all_bookmarks_click", so search reports by the value, not
         * the field.
         */
        public static class EventID {

            public static String BOOKMARK_CLICK_OPENURL = "click_bookmark_openurl";
            public static String ADDFOLDER_CLICK = "click_add_folder";
            public static String ADDFOLDER_SUCCESS = "add_folder_success";
            public static String ENTER_EDIT_MODE = "enter_edit_mode";
            public static String MOVEBOOKMARK = "move";
            public static String MULTISELECTED_CLICK = "check_all_bookmarks_click";
            public static String DELETE_CLICK = "delete_bookmarks_click";
            public static String EDITBOOKMARK_CLICK = "edit_bookmark";
            public static String EDIT_BOOKMARK_TITLE = "edit_bookmark_title";
            public static String EDIT_BOOKMARK_FOLDER = "edit_bookmark_folder";
            public static String EDIT_BOOKMARK_SUCCESS = "edit_bookmark_success";

        }
    }

    /**
     * Event names grouped by area: start-up, search, settings, home navigation, page actions,
     * downloads and the foot bar. Field names and values do not always match:
     * home_self_nav_del_folder sends "del_folder", set_browser_notify_open sends "set_notify_open"
     * and footbar_menu_share sends "menu_share".
     */
    public static class MultTimeReportEevntId {
	
		public static final String APP_START = "app_start";
		public static final String quick_access = "quick_access";
		public static final String search_query = "search_query";
		public static final String search_url = "search_url";
		public static final String search_engine_change = "search_engine_change";
		public static final String search_history = "search_history";
		public static final String search_strong = "search_strong";
        public static final String search_history_clean = "search_history_clean";

		public static final String set_default_browser = "set_default_browser";
		public static final String set_default_browser_tip = "default_browser_tip";
	
		public static final String set_browser_notify_open = "set_notify_open";
		public static final String set_download_notify_open = "set_download_notify_open";
		public static final String set_about = "set_about";
	
		public static final String nav_more = "nav_more";
		public static final String home_self_nav = "home_self_nav";
		public static final String home_self_nav_click = "home_self_nav_click";
		public static final String home_self_nav_edit_mod = "home_self_nav_edit_mod";
		public static final String home_self_nav_del_folder = "del_folder";
		public static final String home_self_nav_del_item = "del_item";
		public static final String home_self_nav_add = "home_self_nav_add";
		public static final String home_self_nav_add_by_bookmark = "home_self_nav_add_by_bookmark";
		public static final String home_self_nav_add_by_input = "home_self_nav_add_by_input";
		public static final String home_self_nav_rename_item = "rename_item";
	
		public static final String refresh_page = "refresh_page";
	
		public static final String recover = "recover";
		public static final String go_search_page = "go_search_page";
		public static final String history_action = "history_action";

		public static final String browser_download = "browser_download";
	
		public static final String footbar_menu_btn = "footbar_menu_btn";
		public static final String footbar_menu_theme = "footbar_menu_theme";
		public static final String footbar_btn="footbar_btn";
        public static final String footbar_menu_share = "menu_share";

        /**
         * These four values keep their capitalised spelling, unlike the lowercase names around
         * them.
         */
        public static final String DownLoad = "DownLoad";
        public static final String FootBarMenu = "FootBarMenu";
        public static final String MultiPager = "MultiPager";
        public static final String SearchPage = "SearchPage";

        public static final String set_feed_back = "set_feed_back";
        public static final String set_reset = "set_reset";
        public static final String set_notification = "set_notification";
        public static final String set_browser_statusbar = "set_browser_statusbar";
        public static final String set_browser_img = "set_browser_img";
        public static final String set_browser_rolation = "set_browser_rolation";
        public static final String set_browser_swap = "set_browser_swap";
        public static final String set_ad_block = "set_ad_block";
        public static final String set_browser_font = "set_browser_font";
        public static final String set_browser = "set_browser";
        public static final String set_pwd_save = "set_pwd_save";
        public static final String set_download_location = "set_download_location";
        public static final String set_empty_data = "set_empty_data";
        public static final String set_browser_ua = "set_browser_ua";
    }

    public static class OnceTimeReport {
    }

    /**
     * Category names; home_self_nav_del here is "home_self_nav_del_item", which differs from the
     * "del_item" value of MultTimeReportEevntId.home_self_nav_del_item.
     */
    public static class ReportCatogery {
        public static final String home_nav = "home_nav_item";
        public static final String do_search = "do_search";
        public static final String float_tips = "float_tips";
        public static final String home_self_nav_del = "home_self_nav_del_item";
        public static final String qr_code = "qr_code";
    }

    /**
     * Label values; the first five name no feature, while nav_home_click_add names one.
     */
    public static class ReportLabel {
		public static final String show = "show";
		public static final String close = "close";
		public static final String click = "click";
		public static final String positive = "positive";
		public static final String negative = "negative";
	
		public static final String nav_home_click_add = "nav_home_click_add";
    }

    /**
     * ThemeEventUtils appends "_" and a theme index to LOCAL_THEME_CLICK, NETWORK_THEME_CLICK,
     * NETWROK_THEME_DOWNLOAD and NETWORK_THEME_DELETE, so those values act as prefixes. The other
     * two are sent as they stand.
     */
    public static class Theme {
        public static final String CATEGORY_ID = "theme";

        public static class EventID {
                public static String OPEN_THEME_MAINPAGE_INMENU = "enter_theme_in_menu";
                public static String LOCAL_THEME_CLICK = "local_theme_click";

                /**
                 * CLICK_NETWORK_THEME ("enter_network_theme_click") and NETWORK_THEME_CLICK
                 * ("network_theme_click") are different events despite their similar field names.
                 */
                public static String CLICK_NETWORK_THEME = "enter_network_theme_click";
                public static String NETWORK_THEME_CLICK = "network_theme_click";
                public static String NETWROK_THEME_DOWNLOAD = "network_theme_download";
                public static String NETWORK_THEME_DELETE = "network_theme_delete";
        }
    }

    public static class UIReport {
		public static final String act_home = "act_home";
    }
}
