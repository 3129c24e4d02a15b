package dotc.mobi.swift.browser.constant;

/**
 * Generic labels, apart from the navigation-home add click.
 */
public class EventConstants$ReportLabel {
	public static final String show = "show";
	public static final String close = "close";
	public static final String click = "click";
	public static final String positive = "positive";
	public static final String negative = "negative";
	
	public static final String nav_home_click_add = "nav_home_click_add";
}
