/*
 * Click handler that inverts the activity's cbLocation checkbox. Only setChecked is called;
 * nothing is persisted here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacyLocationToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyLocationToggleListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cbLocation.setChecked(!activity.cbLocation.isChecked());
    }
}
