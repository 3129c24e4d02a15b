/*
 * Debounces typing in AddCityActivity's city search box. Each text change first switches between
 * the delete and location controls, depending on whether the box has text. Input of two or more
 * trimmed characters then sets isWriteing and reschedules the writing-flag reset and the database
 * query. Shorter input hides the result list.
 */
package dotc.mobi.swift.browser.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CityInputWatcher implements TextWatcher {

	final AddCityActivity activity;

	CityInputWatcher(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (activity.auto.getText().toString().length() > 0) {
			activity.rl_delete.setVisibility(View.VISIBLE);
			activity.rl_location.setVisibility(View.GONE);
		} else {
			activity.rl_location.setVisibility(View.VISIBLE);
			activity.rl_delete.setVisibility(View.GONE);
		}
		if (activity.auto.getText().toString().trim().length() > 1) {
			activity.isWriteing = true;
			// Removing both pending callbacks before posting restarts the timers, so bursts of
			// typing cause one query. For example, keys at 0, 100 and 200 ms run the query only at
			// 600 ms.
			activity.handler.removeCallbacks(activity.changeIsWrite);
			activity.handler.removeCallbacks(activity.queryDB);
			// The flag reset at 350 ms comes 50 ms before the query at 400 ms.
			activity.handler.postDelayed(activity.changeIsWrite, 350);
			activity.handler.postDelayed(activity.queryDB, 400);

		} else {
			activity.lv_city.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
