package dotc.mobi.swift.browser.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for AddCityActivity's search results. Message 0 shows the city list and refreshes its
 * adapter; any other message code is ignored.
 */
class CityListHandler extends Handler {

	final AddCityActivity activity;

	CityListHandler(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.lv_city.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
