/*
 * Opens AboutSettingsActivity on click. It first logs a set_about click event with value 1, then
 * starts the activity with an explicit Intent built on mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;

class OpenAboutSettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenAboutSettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        Analytics.trackValueEvent("set_about", "click", 1L);
        activity.startActivity(new Intent(
                activity.mContext, AboutSettingsActivity.class));
    }
}
