/*
 * Saves the JavaScript switch state to mPreferences through setJava on every check change. No
 * other state or view is touched.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

class JavaScriptPrefCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	JavaScriptPrefCheckedListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    	activity.mPreferences.setJava(isChecked);
    }
}
