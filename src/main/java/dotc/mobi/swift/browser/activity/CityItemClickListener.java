/*
 * Turns a tapped search result into a saved weather location. The city, country ISO code, state
 * and l value are copied from the tapped CityInfo, stored with WeatherPrefs.selectLocation, and
 * the screen is then left through back(null).
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.AdapterView;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final AddCityActivity activity;

	CityItemClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		AppEntity.WeatherLocation location = new AppEntity.WeatherLocation();
		// pos indexes the same city_list that CityListAdapter displays, so the row tapped and the
		// data read always match.
		location.city = activity.city_list.get(pos).getCity();
		location.country = activity.city_list.get(pos).getCountryIso();
		location.state = activity.city_list.get(pos).getState();
		location.l = activity.city_list.get(pos).getL();
		WeatherPrefs.selectLocation(activity, location);
		activity.back(null);
	}
}
