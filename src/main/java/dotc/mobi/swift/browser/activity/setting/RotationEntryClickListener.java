/*
 * Opens the screen rotation settings from the browser settings screen after logging an analytics
 * click event, passing the activity as the context for RotationSettingActivity.start.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import com.wellenix.events.Analytics;

class RotationEntryClickListener implements View.OnClickListener {
	final BrowserSettingActivity activity;

	RotationEntryClickListener(final BrowserSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_browser_rolation", "click", Long.valueOf(1));
        RotationSettingActivity.start(activity);
	}
}
