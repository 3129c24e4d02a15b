package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

/**
 * Passes every checked-state change to mPreferences.setCache, including changes made
 * by setChecked from code.
 */
class PrivacyOptionCheckListenerO implements CompoundButton.OnCheckedChangeListener {
    final PrivacySettingsActivity activity;

    PrivacyOptionCheckListenerO(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPreferences.setCache(isChecked);
    }
}
