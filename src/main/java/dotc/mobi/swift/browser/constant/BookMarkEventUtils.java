/*
 * Reports bookmark screen actions to the analytics library. There is one static method per action
 * and no shared state, so callers can fire an event from any point in the bookmark UI. Each method
 * reads its category and event name from EventConstants.BookMark at call time.
 */
package dotc.mobi.swift.browser.constant;

import com.wellenix.events.Analytics;

/**
 * Each method records one value event of 1 under category "bookmark". The string values in
 * EventConstants.BookMark.EventID are the names recorded, so changing one changes what is
 * reported.
 */
public class BookMarkEventUtils {
    
    /**
     * Passes 1l, a long literal, as the event value, and all eleven methods here send that same
     * value.
     */
    public static void clickBookMarkOpenUrlEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.BOOKMARK_CLICK_OPENURL, 1l);
    }
    
    public static void addBookMarkFolderClickEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.ADDFOLDER_CLICK, 1l);
    }
    
    public static void addBookMarkFolderSuccessEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.ADDFOLDER_SUCCESS, 1l);
    }
    
    public static void enterEditModelEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.ENTER_EDIT_MODE, 1l);
    }
	
    /**
     * Reports the bare name "move", which does not mention folders.
     */
    public static void moveBookmarkFolderEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.MOVEBOOKMARK, 1l);
    }
    
    /**
     * Reports "check_all_bookmarks_click", so reports list this under a check-all name rather than
     * a multi-select one.
     */
    public static void multiSelectedClickEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.MULTISELECTED_CLICK, 1l);
    }
    
    public static void deleteClickEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.DELETE_CLICK, 1l);
    }
	
    /**
     * Reports "edit_bookmark"; the title, folder and success steps each have their own event
     * below.
     */
    public static void editSingleBookMarkClickEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.EDITBOOKMARK_CLICK, 1l);
    }
    
    public static void editBookMarkTitleEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.EDIT_BOOKMARK_TITLE, 1l);
    }
    
    public static void editBookMarkFolderEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.EDIT_BOOKMARK_FOLDER, 1l);
    }
    
    public static void editBookMarkSuccessEvent() {
        Analytics.trackValueEvent(EventConstants.BookMark.CATEGORY_ID, EventConstants.BookMark.EventID.EDIT_BOOKMARK_SUCCESS, 1l);
    }

}
