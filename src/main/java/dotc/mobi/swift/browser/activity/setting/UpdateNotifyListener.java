/*
 * Stores the update notification toggle through UpgradeFiles.setOpen, the same store that
 * NotificationSettingActivity reads with UpgradeFiles.isOpen when it binds the box.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;
import mobi.ellaria.browser.upgradelibrary.UpgradeFiles;

class UpdateNotifyListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationSettingActivity activity;

	UpdateNotifyListener(final NotificationSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UpgradeFiles.setOpen(isChecked, activity);
	}
}
