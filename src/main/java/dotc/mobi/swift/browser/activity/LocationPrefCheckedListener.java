/*
 * Saves the location switch state to mPreferences through setLocation on every check change. No
 * other state or view is touched.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

class LocationPrefCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	LocationPrefCheckedListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    	activity.mPreferences.setLocation(isChecked);
    }
}
