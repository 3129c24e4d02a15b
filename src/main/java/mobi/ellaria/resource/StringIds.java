/*
 * Holds named int constants written in hexadecimal, grouped by name prefix into abc_ entries, one
 * app_name entry and pref_ entries. Each one is public static final with a literal value, so Java
 * treats it as a compile-time constant and copies the value into every class that uses it. A
 * changed value therefore takes effect there only after those classes are recompiled. The class
 * holds no state and has no methods.
 */
package mobi.ellaria.resource;

/**
 * Final, so it cannot be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one.
 */
public final class StringIds {
	
	/**
	 * Values are not in name order; this one and the next differ by 0x1d3. No two constants share
	 * a value, so each value maps back to exactly one name.
	 */
	public static final int abc_action_bar_home_description = 0x7f070000;
	
	public static final int abc_action_bar_home_description_format = 0x7f0701d3;
	
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0701d4;
	
	public static final int abc_action_bar_up_description = 0x7f070001;
	
	public static final int abc_action_menu_overflow_description = 0x7f070002;
	
	public static final int abc_action_mode_done = 0x7f070003;
	
	public static final int abc_activity_chooser_view_see_all = 0x7f070004;
	
	public static final int abc_activitychooserview_choose_application = 0x7f070005;
	
	public static final int abc_search_hint = 0x7f0701d5;
	
	public static final int abc_searchview_description_clear = 0x7f070006;
	
	public static final int abc_searchview_description_query = 0x7f070007;
	
	public static final int abc_searchview_description_search = 0x7f070008;
	
	public static final int abc_searchview_description_submit = 0x7f070009;
	
	public static final int abc_searchview_description_voice = 0x7f07000a;
	
	public static final int abc_shareactionprovider_share_with = 0x7f07000b;
	
	public static final int abc_shareactionprovider_share_with_application = 0x7f07000c;
	
	public static final int abc_toolbar_collapse_description = 0x7f0701d6;
	
	/**
	 * Listed between the abc_ and pref_ groups, although its value is lower than several abc_
	 * values.
	 */
	public static final int app_name = 0x7f0701a3;

	/**
	 * The pref_ values run consecutively from here, each one above the last, through
	 * pref_wifirefresh.
	 */
	public static final int pref_acceptableads = 0x7f0701f0;

	public static final int pref_advanced = 0x7f0701f1;

	public static final int pref_checkupdate = 0x7f0701f2;

	public static final int pref_configuration = 0x7f0701f3;

	public static final int pref_crashreport = 0x7f0701f4;

	public static final int pref_enabled = 0x7f0701f5;

	public static final int pref_hideicon = 0x7f0701f6;

	public static final int pref_lastport = 0x7f0701f7;

	public static final int pref_proxy = 0x7f0701f8;

	public static final int pref_proxyautoconfigured = 0x7f0701f9;

	public static final int pref_proxyenabled = 0x7f0701fa;

	public static final int pref_proxyhost = 0x7f0701fb;

	public static final int pref_proxypass = 0x7f0701fc;

	public static final int pref_proxyport = 0x7f0701fd;

	public static final int pref_proxyuser = 0x7f0701fe;

	public static final int pref_refresh = 0x7f0701ff;

	public static final int pref_startatboot = 0x7f070200;

	public static final int pref_subscription = 0x7f070201;

	public static final int pref_support = 0x7f070202;

	public static final int pref_version = 0x7f070203;

	public static final int pref_wifirefresh = 0x7f070204;

	/**
	 * Highest value in the class, exactly one above pref_wifirefresh.
	 */
	public static final int proxysettings_name = 0x7f070205;

}
