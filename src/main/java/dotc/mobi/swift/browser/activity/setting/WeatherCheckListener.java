/*
 * Saves the weather quick access state, updates the activity's cached flag used by row clicks, and
 * shows or cancels the weather notification to match the new state.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;
import dotc.mobi.swift.browser.helper.AppNotificationUtils;

class WeatherCheckListener implements CompoundButton.OnCheckedChangeListener {
	final QuickAccessActivity activity;

	WeatherCheckListener(final QuickAccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setQuickAccessWeather(isChecked);
		activity.isWeatherChecked = isChecked;
		if (isChecked) {
			AppNotificationUtils.showWeatherNotification(activity);
		} else {
			AppNotificationUtils.cancelWeatherNotification(activity);
		}
	}
}
