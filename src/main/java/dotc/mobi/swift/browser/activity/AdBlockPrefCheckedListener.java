/*
 * Saves the ad-block switch state straight to the activity's mPreferences on every check change,
 * with no event or analytics call.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

class AdBlockPrefCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    AdBlockPrefCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        activity.mPreferences.setAdBlock(isChecked);
    }

}
