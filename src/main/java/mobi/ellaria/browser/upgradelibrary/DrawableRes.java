/*
 * Maps drawable names to fixed int values and has no methods or state. Each field is a constant
 * that Java copies into the classes that read it, so a changed value reaches a caller only after
 * that caller is recompiled.
 */
package mobi.ellaria.browser.upgradelibrary;

public final class DrawableRes {
	/**
	 * The twenty-six common_ entries take consecutive values from 2130837606 through 2130837631,
	 * one per field in the order declared.
	 */
	public static final int common_full_open_on_phone = 2130837606;
	public static final int common_ic_googleplayservices = 2130837607;
	/**
	 * The signin_btn fields vary by icon or text, then by state (disabled, focus, disabled focus,
	 * normal, pressed or none), and each has a dark and a light variant.
	 */
	public static final int common_signin_btn_icon_dark = 2130837608;
	public static final int common_signin_btn_icon_disabled_dark = 2130837609;
	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837610;
	public static final int common_signin_btn_icon_disabled_focus_light = 2130837611;
	public static final int common_signin_btn_icon_disabled_light = 2130837612;
	public static final int common_signin_btn_icon_focus_dark = 2130837613;
	public static final int common_signin_btn_icon_focus_light = 2130837614;
	public static final int common_signin_btn_icon_light = 2130837615;
	public static final int common_signin_btn_icon_normal_dark = 2130837616;
	public static final int common_signin_btn_icon_normal_light = 2130837617;
	public static final int common_signin_btn_icon_pressed_dark = 2130837618;
	public static final int common_signin_btn_icon_pressed_light = 2130837619;
	public static final int common_signin_btn_text_dark = 2130837620;
	public static final int common_signin_btn_text_disabled_dark = 2130837621;
	public static final int common_signin_btn_text_disabled_focus_dark = 2130837622;
	public static final int common_signin_btn_text_disabled_focus_light = 2130837623;
	public static final int common_signin_btn_text_disabled_light = 2130837624;
	public static final int common_signin_btn_text_focus_dark = 2130837625;
	public static final int common_signin_btn_text_focus_light = 2130837626;
	public static final int common_signin_btn_text_light = 2130837627;
	public static final int common_signin_btn_text_normal_dark = 2130837628;
	public static final int common_signin_btn_text_normal_light = 2130837629;
	public static final int common_signin_btn_text_pressed_dark = 2130837630;
	public static final int common_signin_btn_text_pressed_light = 2130837631;
	/**
	 * After the common_ block the values jump from 2130837631 to 2130837713. They are consecutive
	 * again only for the three notification_btn entries, 2130837819 to 2130837821.
	 */
	public static final int ic_launcher = 2130837713;
	public static final int icon_homepage_logo = 2130837725;
	public static final int notification_btn_click_style = 2130837819;
	public static final int notification_btn_selector = 2130837820;
	public static final int notification_btn_style = 2130837821;
	public static final int powered_by_google_dark = 2130837823;
	public static final int powered_by_google_light = 2130837824;
	/**
	 * tz_refresh holds the largest value here, 2130837890, and no two fields in the class share a
	 * value.
	 */
	public static final int tz_refresh = 2130837890;
}
