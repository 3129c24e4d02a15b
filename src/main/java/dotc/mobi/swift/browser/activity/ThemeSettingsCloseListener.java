package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * Click listener that finishes ThemeSettingsActivity when its view is tapped.
 */
class ThemeSettingsCloseListener implements View.OnClickListener {

	final ThemeSettingsActivity activity;

	ThemeSettingsCloseListener(ThemeSettingsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
