/*
 * Click handler that inverts the activity's cbClearCookiesExit checkbox. Only setChecked is
 * called; nothing is persisted here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacyClearCookiesExitToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyClearCookiesExitToggleListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cbClearCookiesExit.setChecked(!activity.cbClearCookiesExit.isChecked());
    }
}
