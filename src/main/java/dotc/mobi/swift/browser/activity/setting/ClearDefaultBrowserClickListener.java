/*
 * Click handler on the default-browser settings screen: it logs a clear analytics event, looks up
 * the package currently set as default browser, clears that package's default through AppInfo, and
 * then redraws the activity.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import com.wellenix.events.Analytics;
import com.util.AppInfo;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;

class ClearDefaultBrowserClickListener implements android.view.View.OnClickListener {
	final DefaultBrowserSettingActivity activity;

	ClearDefaultBrowserClickListener(
			DefaultBrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_default_browser",
				"clear", 1L);
		String defP = DefaultBrowserUtils.getDefaultBrowserPackage(activity);
		AppInfo appUtils = AppInfo.getInstance(activity);
		appUtils.clearDefault(defP);
		activity.initView();
	}

}
