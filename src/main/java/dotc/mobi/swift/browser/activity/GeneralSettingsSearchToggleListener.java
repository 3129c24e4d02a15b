/*
 * Click handler that inverts the activity's cbSearchSuggestions checkbox. Only setChecked is
 * called, so nothing is persisted here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class GeneralSettingsSearchToggleListener implements View.OnClickListener {
    final GeneralSettingsActivity activity;

    GeneralSettingsSearchToggleListener(GeneralSettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cbSearchSuggestions.setChecked(!activity.cbSearchSuggestions.isChecked());
    }
}
