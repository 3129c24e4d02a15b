/*
 * Click handler that opens the web font settings screen through
 * WebViewFontSettingActivity.startWebFontSetting, passing the browser settings activity.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import dotc.mobi.swift.browser.activity.WebViewFontSettingActivity;

class WebFontSettingClickListener implements android.view.View.OnClickListener {
	final BrowserSettingActivity activity;

	WebFontSettingClickListener(BrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewFontSettingActivity.startWebFontSetting(activity);
	}

}
