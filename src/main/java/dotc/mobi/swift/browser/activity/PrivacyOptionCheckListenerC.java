package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

/**
 * Passes every checked-state change to mPreferences.setPasswords, including changes made
 * by setChecked from code.
 */
class PrivacyOptionCheckListenerC implements CompoundButton.OnCheckedChangeListener {
    final PrivacySettingsActivity activity;

    PrivacyOptionCheckListenerC(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPreferences.setPasswords(isChecked);
    }
}
