/*
 * Click handler that opens the image quality screen through
 * WebViewFontSettingActivity.startImageQuaility, passing the browser settings activity.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import dotc.mobi.swift.browser.activity.WebViewFontSettingActivity;

class ImageQualityClickListener implements android.view.View.OnClickListener {
	final BrowserSettingActivity activity;

	ImageQualityClickListener(BrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewFontSettingActivity.startImageQuaility(activity);
	}

}
