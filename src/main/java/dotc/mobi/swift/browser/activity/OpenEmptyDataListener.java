/*
 * Opens EmptyDataActivity from the setting package on click. It first logs a set_empty_data click
 * event with value 1, then starts the screen with an explicit Intent on mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.setting.EmptyDataActivity;

class OpenEmptyDataListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenEmptyDataListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        Analytics.trackValueEvent("set_empty_data", "click", 1L);
        activity.startActivity(new Intent(
                activity.mContext, EmptyDataActivity.class));
    }
}
