package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

/**
 * Passes every checked-state change to mPreferences.setSyncHistory, including changes made
 * by setChecked from code.
 */
class PrivacyOptionCheckListenerD implements CompoundButton.OnCheckedChangeListener {
    final PrivacySettingsActivity activity;

    PrivacyOptionCheckListenerD(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPreferences.setSyncHistory(isChecked);
    }
}
