/*
 * Opens DefaultBrowserSettingActivity on click, after logging a set_default_browser click event.
 * The Intent is explicit and built on the settings activity's mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.setting.DefaultBrowserSettingActivity;

class OpenDefaultBrowserListener implements View.OnClickListener {
	final SettingsActivity activity;

	OpenDefaultBrowserListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Long.valueOf(1L) passes the same value 1 as the plain 1L used by the other open
		// listeners.
		Analytics.trackValueEvent("set_default_browser", "click",
				Long.valueOf(1L));
		activity.startActivity(new Intent(activity.mContext, DefaultBrowserSettingActivity.class));
	}
}
