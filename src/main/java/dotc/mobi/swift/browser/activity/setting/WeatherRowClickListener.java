/*
 * A click on the weather row flips its check box, taking the activity's cached isWeatherChecked as
 * the current state.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

class WeatherRowClickListener implements View.OnClickListener {
	final QuickAccessActivity activity;

	WeatherRowClickListener(final QuickAccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setCbState(activity.cbWeather, activity.isWeatherChecked);
	}
}
