/*
 * Switch handler for showing the browser in the status bar: it saves the opposite of the checked
 * state as the hide-status preference and posts a StateBarStateEvent on the default EventBus. It
 * then updates analytics and the resident notification.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.event.StateBarStateEvent;
import dotc.mobi.swift.browser.manager.AppManager;

class StatusBarSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final BrowserSettingActivity activity;

	StatusBarSwitchListener(BrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The preference stores hiding, so a checked switch (show) saves false and an unchecked
		// one saves true.
		activity.mPreferences.setHideStatus(!isChecked);
		de.greenrobot.event.EventBus.getDefault().post(new StateBarStateEvent());
		// Each toggle sends one analytics label, positive or negative, and shows or cancels the
		// resident notification.
		if (isChecked) {
			Analytics.trackLabelEvent(
					"set_browser_statusbar", "positive", 1L);
			AppManager.getInstance().getStats().showResidentNotification(activity);
		} else {
			Analytics.trackLabelEvent(
					"set_browser_statusbar", "negative", 1L);
			AppManager.getInstance().getStats().cancelResidentNotification(activity);
		}
	}

}
