/*
 * Saves the swipe mode toggle of the browser settings screen into preferences and logs the new
 * state as a positive or negative label under the set_browser_swap event.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

import com.wellenix.events.Analytics;

class SwapCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BrowserSettingActivity activity;

	SwapCheckListener(final BrowserSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setSwipeMode(isChecked);
		if (isChecked) {
			Analytics.trackLabelEvent("set_browser_swap", "positive", Long.valueOf(1));
		} else {
			Analytics.trackLabelEvent("set_browser_swap", "negative", Long.valueOf(1));
		}
	}
}
