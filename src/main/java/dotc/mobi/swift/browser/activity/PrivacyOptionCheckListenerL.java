package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

/**
 * Passes every checked-state change to mPreferences.setThirdParty, including changes made
 * by setChecked from code.
 */
class PrivacyOptionCheckListenerL implements CompoundButton.OnCheckedChangeListener {
    final PrivacySettingsActivity activity;

    PrivacyOptionCheckListenerL(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPreferences.setThirdParty(isChecked);
    }
}
