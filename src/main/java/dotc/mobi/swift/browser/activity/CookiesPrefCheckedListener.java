/*
 * Saves the cookies switch state straight to the activity's mPreferences through setCookies on
 * every check change. Nothing else is updated.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

class CookiesPrefCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	CookiesPrefCheckedListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    	activity.mPreferences.setCookies(isChecked);
    }
}
