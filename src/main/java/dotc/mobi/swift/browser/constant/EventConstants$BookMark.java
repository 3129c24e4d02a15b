package dotc.mobi.swift.browser.constant;


public class EventConstants$BookMark {

    /**
     * Category used by every BookMarkEventUtils event.
     */
    public static final String CATEGORY_ID = "bookmark";
}
