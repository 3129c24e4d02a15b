/*
 * Opens BrowserSettingActivity from the setting package on click. It first logs a set_browser
 * click event with value 1, then starts the screen through the settings activity using its
 * mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.setting.BrowserSettingActivity;

class OpenBrowserSettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenBrowserSettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        Analytics.trackValueEvent("set_browser", "click", 1L);
        activity.startActivity(new Intent(
                activity.mContext, BrowserSettingActivity.class));
    }
}
