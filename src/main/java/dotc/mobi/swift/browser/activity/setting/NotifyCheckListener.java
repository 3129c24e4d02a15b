package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.manager.AppManager;

/**
 * Saves the notify toggle, logs the change, and shows or cancels the resident notification.
 */
class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BrowserSettingActivity activity;

	NotifyCheckListener(final BrowserSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setQuickAccessSearch(isChecked);
		if (isChecked) {
			Analytics.trackLabelEvent("set_notify_open", "positive", Long.valueOf(1));
			// This is the same resident notification that SearchCheckListener shows and cancels for
			// quick search.
			AppManager.getInstance().getStats().showResidentNotification(activity);
		} else {
			Analytics.trackLabelEvent("set_notify_open", "negative", Long.valueOf(1));
			AppManager.getInstance().getStats().cancelResidentNotification(activity);
		}
	}
}
