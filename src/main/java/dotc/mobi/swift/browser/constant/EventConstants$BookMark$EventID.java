package dotc.mobi.swift.browser.constant;


/**
 * Values are the event names that BookMarkEventUtils sends under category "bookmark".
 */
public class EventConstants$BookMark$EventID {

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
