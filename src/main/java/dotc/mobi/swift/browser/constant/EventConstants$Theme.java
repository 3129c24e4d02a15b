package dotc.mobi.swift.browser.constant;

public class EventConstants$Theme {
    /**
     * Category for every ThemeEventUtils event.
     */
    public static final String CATEGORY_ID = "theme";
}
