/*
 * Opens NotificationSettingActivity from the setting package on click. It first logs a
 * set_notification click event with value 1, then starts the screen through the settings activity
 * with an explicit Intent on mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.setting.NotificationSettingActivity;

class OpenNotificationSettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenNotificationSettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        Analytics.trackValueEvent("set_notification", "click", 1L);
        activity.startActivity(new Intent(
                activity.mContext, NotificationSettingActivity.class));
    }
}
