package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

/**
 * Passes every checked-state change to mPreferences.setLocation, including changes made
 * by setChecked from code.
 */
class PrivacyOptionCheckListenerY implements CompoundButton.OnCheckedChangeListener {
    final PrivacySettingsActivity activity;

    PrivacyOptionCheckListenerY(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPreferences.setLocation(isChecked);
    }
}
