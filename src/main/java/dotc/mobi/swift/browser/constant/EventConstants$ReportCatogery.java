package dotc.mobi.swift.browser.constant;

public class EventConstants$ReportCatogery {
    public static final String home_nav = "home_nav_item";
    public static final String do_search = "do_search";
    public static final String float_tips = "float_tips";
    /**
     * The value ends in "_item", unlike the field name.
     */
    public static final String home_self_nav_del = "home_self_nav_del_item";
    public static final String qr_code = "qr_code";
}
