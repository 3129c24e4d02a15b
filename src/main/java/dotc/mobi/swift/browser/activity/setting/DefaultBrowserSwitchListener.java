/*
 * Switch handler that writes the switch's checked state straight into the default-browser
 * notification preference, with no analytics and no view refresh.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

class DefaultBrowserSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final DefaultBrowserSettingActivity activity;

	DefaultBrowserSwitchListener(DefaultBrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setDefaultBrowserNotification(isChecked);
	}

}
