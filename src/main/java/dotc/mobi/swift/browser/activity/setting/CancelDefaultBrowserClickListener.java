/*
 * Click handler on the default-browser settings screen: it logs a cancel analytics event, asks
 * AppInfo to cancel the default setting, then has the activity rebuild its view so the screen
 * shows the new state.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import com.wellenix.events.Analytics;
import com.util.AppInfo;

class CancelDefaultBrowserClickListener implements android.view.View.OnClickListener {
	final DefaultBrowserSettingActivity activity;

	CancelDefaultBrowserClickListener(
			DefaultBrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_default_browser",
				"cancle", 1L);
		AppInfo appUtils = AppInfo.getInstance(activity);
		appUtils.cancelDefault();
		activity.initView();
	}

}
