/*
 * Holds two layout constants whose values are adjacent, 2130968684 and 2130968685.
 */
package mobi.ellaria.browser.upgradelibrary;

public final class LayoutRes {
	public static final int layout_new_version_notification = 2130968684;
	public static final int layout_notification_update = 2130968685;
}
