/*
 * Click handler that inverts the activity's cbSavePasswords checkbox. Only setChecked is called;
 * nothing is persisted here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacySavePasswordsToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacySavePasswordsToggleListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cbSavePasswords.setChecked(!activity.cbSavePasswords.isChecked());
    }
}
