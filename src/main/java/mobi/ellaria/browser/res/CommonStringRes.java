/*
 * Holds named int constants for string entries and has no methods or state, so callers read a
 * field by name and get a fixed number. Each field is a static final int with a constant value, so
 * Java copies the value into any class that reads it at compile time. A changed value reaches such
 * a class only after that class is recompiled.
 */
package mobi.ellaria.browser.res;

public final class CommonStringRes {
	/**
	 * The same field names in UpgradeStringRes hold the same values as here, entry for entry. When
	 * a value changes in one class, change it in the other as well, so a lookup through either
	 * name still gives the same number.
	 */
	public static final int accept = 2131165655;
    public static final int auth_google_play_services_client_facebook_display_name = 2131165657;
    public static final int auth_google_play_services_client_google_display_name = 2131165658;
    /**
     * The thirty common_ entries, down to common_open_on_phone, take consecutive values from
     * 2131165197 up to 2131165226, one per field in the order declared.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131165197;
    public static final int common_android_wear_update_text = 2131165198;
    public static final int common_android_wear_update_title = 2131165199;
    public static final int common_google_play_services_api_unavailable_text = 2131165200;
    public static final int common_google_play_services_enable_button = 2131165201;
    public static final int common_google_play_services_enable_text = 2131165202;
    public static final int common_google_play_services_enable_title = 2131165203;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
    public static final int common_google_play_services_install_button = 2131165205;
    public static final int common_google_play_services_install_text_phone = 2131165206;
    public static final int common_google_play_services_install_text_tablet = 2131165207;
    public static final int common_google_play_services_install_title = 2131165208;
    public static final int common_google_play_services_invalid_account_text = 2131165209;
    public static final int common_google_play_services_invalid_account_title = 2131165210;
    public static final int common_google_play_services_needs_enabling_title = 2131165211;
    public static final int common_google_play_services_network_error_text = 2131165212;
    public static final int common_google_play_services_network_error_title = 2131165213;
    public static final int common_google_play_services_notification_needs_update_title = 2131165214;
    public static final int common_google_play_services_notification_ticker = 2131165215;
    public static final int common_google_play_services_sign_in_failed_text = 2131165216;
    public static final int common_google_play_services_sign_in_failed_title = 2131165217;
    public static final int common_google_play_services_unknown_issue = 2131165218;
    public static final int common_google_play_services_unsupported_text = 2131165219;
    public static final int common_google_play_services_unsupported_title = 2131165220;
    public static final int common_google_play_services_update_button = 2131165221;
    public static final int common_google_play_services_update_text = 2131165222;
    public static final int common_google_play_services_update_title = 2131165223;
    public static final int common_google_play_services_updating_text = 2131165224;
    public static final int common_google_play_services_updating_title = 2131165225;
    public static final int common_open_on_phone = 2131165226;
    /**
     * The values resume here at 2131165659 and run upward from accept and the two auth_ entries at
     * 2131165655, 2131165657 and 2131165658.
     */
    public static final int common_signin_button_text = 2131165659;
    public static final int common_signin_button_text_long = 2131165660;
    public static final int create_calendar_message = 2131165661;
    public static final int create_calendar_title = 2131165662;
    public static final int decline = 2131165663;
    /**
     * The dev_, gp_ and gray_ entries come in pairs, a ga_trackingId field and then an
     * mta_android_app_key field one above it; for dev_ these are 2131165664 and 2131165665.
     */
    public static final int dev_ga_trackingId = 2131165664;
    public static final int dev_mta_android_app_key = 2131165665;
    public static final int gp_ga_trackingId = 2131165672;
    public static final int gp_mta_android_app_key = 2131165673;
    public static final int gray_ga_trackingId = 2131165674;
    public static final int gray_mta_android_app_key = 2131165675;
    /**
     * The two store_picture_ entries hold the highest values in the class, 2131165706 and
     * 2131165707, and no two fields here share a value.
     */
    public static final int store_picture_message = 2131165706;
    public static final int store_picture_title = 2131165707;
}
