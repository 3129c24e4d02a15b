/*
 * Click handler that inverts the activity's cbClearCacheExit checkbox. Only setChecked is called;
 * nothing is persisted here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacyClearCacheExitToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyClearCacheExitToggleListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cbClearCacheExit.setChecked(!activity.cbClearCacheExit.isChecked());
    }
}
