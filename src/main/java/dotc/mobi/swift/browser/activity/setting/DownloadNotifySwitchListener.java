/*
 * Switch handler on the download settings screen: it logs a positive or negative label for the
 * toggle and stores the checked state through setDeleteAfterInstall.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

import com.wellenix.events.Analytics;

class DownloadNotifySwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final DownloadSettingActivity activity;

	DownloadNotifySwitchListener(DownloadSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A checked switch logs the positive label and an unchecked switch logs the negative one.
		if (isChecked) {
			Analytics.trackLabelEvent(
					"set_download_notify_open", "positive", 1L);
		} else {
			Analytics.trackLabelEvent(
					"set_download_notify_open", "negative", 1L);
		}
		activity.mPreferences.setDeleteAfterInstall(isChecked);
	}

}
