/*
 * Click handler that inverts the activity's cbClearHistoryExit checkbox. Only setChecked is
 * called; nothing is persisted here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacyClearHistoryExitToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyClearHistoryExitToggleListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cbClearHistoryExit.setChecked(!activity.cbClearHistoryExit.isChecked());
    }
}
