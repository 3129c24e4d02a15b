/*
 * Handles the ad-block switch by saving its state, announcing it on the default EventBus as a
 * UIEvent.AdblockEvent, and then logging a set_ad_block analytics label.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

import com.wellenix.events.Analytics;
import de.greenrobot.event.EventBus;
import dotc.mobi.swift.browser.event.UIEvent;

class AdblockCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	AdblockCheckedListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Save the ad blocker setting and notify
        activity.mPreferences.setAdBlock(isChecked);
        // Posted after the save, so a subscriber that reads preferences sees the new value.
        EventBus.getDefault().post(new UIEvent.AdblockEvent(isChecked));
        // The label is positive for on and negative for off, and the value is always 1.
        if (isChecked) {
            Analytics.trackLabelEvent("set_ad_block", "positive", 1L);
        } else {
            Analytics.trackLabelEvent("set_ad_block", "negative", 1L);
        }
    }
}
