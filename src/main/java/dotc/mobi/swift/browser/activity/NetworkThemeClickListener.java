package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.constant.ThemeEventUtils;

/**
 * Click listener that opens ThemeSettingsActivity with its flag set to false and then records the
 * network-theme entry event.
 */
class NetworkThemeClickListener implements View.OnClickListener {

	final ThemeSettingsActivity activity;

	NetworkThemeClickListener(ThemeSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThemeSettingsActivity.start(activity, false);
		ThemeEventUtils.enterNetworkTheme();
	}
}
