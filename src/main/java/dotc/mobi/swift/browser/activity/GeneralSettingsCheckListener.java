package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

/**
 * Persists every checked-state change through mPreferences.setGoogleSearchSuggestions,
 * including changes made by setChecked from code, not only taps.
 */
class GeneralSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GeneralSettingsActivity activity;

    GeneralSettingsCheckListener(GeneralSettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPreferences.setGoogleSearchSuggestions(isChecked);
    }
}
