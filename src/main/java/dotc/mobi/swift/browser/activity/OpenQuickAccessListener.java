/*
 * Opens QuickAccessActivity from the setting package on click. It first logs a quick_access click
 * event with value 1, then starts the screen with an explicit Intent on mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.setting.QuickAccessActivity;

class OpenQuickAccessListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenQuickAccessListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        Analytics.trackValueEvent("quick_access", "click", 1L);
        activity.startActivity(new Intent(
                activity.mContext, QuickAccessActivity.class));
    }
}
