/*
 * Click handler that finishes the privacy settings activity it holds, closing that screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacyCloseListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyCloseListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
