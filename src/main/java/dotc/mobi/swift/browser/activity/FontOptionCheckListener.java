/*
 * Checked-change listener for one option row of WebViewFontSettingActivity. When mSource is 0, the
 * row sets the web font size; otherwise it sets image quality. A setter is called only when the
 * chosen position differs from the stored value.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

class FontOptionCheckListener implements CompoundButton.OnCheckedChangeListener {

	final WebViewFontSettingActivity activity;
	final int position;

	FontOptionCheckListener(WebViewFontSettingActivity activity, int position) {

		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Example: with stored text size 4, position 2 is already current, so checking it again
		// writes nothing.
		if (activity.mSource == 0) {
			// stored font values start at 2
			if (activity.mPreferences.getTextSize() - 2 != position) {
				activity.setWebViewFont(position);
			}
		} else {
			// imageQualities maps a row position to the stored quality value being compared.
			if (activity.mPreferences.getImageQuality() != activity.imageQualities[position]) {
				activity.setImageQuality(position);
			}
		}
	}
}
