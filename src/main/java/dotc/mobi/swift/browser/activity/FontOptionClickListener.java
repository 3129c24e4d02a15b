/*
 * Click listener for one option row of WebViewFontSettingActivity. It uses the same rule as the
 * check listener: mSource 0 selects the font size, any other value selects image quality, and
 * nothing is written when the position already matches the stored preference.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class FontOptionClickListener implements View.OnClickListener {

	final WebViewFontSettingActivity activity;
	final int position;

	FontOptionClickListener(WebViewFontSettingActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (activity.mSource == 0) {
			// stored font values start at 2
			if (activity.mPreferences.getTextSize() - 2 != position) {
				activity.setWebViewFont(position);
			}
		} else {
			// position must be a valid index into imageQualities, or this lookup throws.
			if (activity.mPreferences.getImageQuality() != activity.imageQualities[position]) {
				activity.setImageQuality(position);
			}
		}
	}
}
