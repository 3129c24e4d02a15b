/*
 * Writes the download notification toggle straight into the preferences of
 * NotificationSettingActivity each time the check box changes, with no other side effect.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

class DownloadNotifyListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationSettingActivity activity;

	DownloadNotifyListener(final NotificationSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setDownloadNotification(isChecked);
	}
}
