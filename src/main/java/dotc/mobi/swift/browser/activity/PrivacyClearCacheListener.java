/*
 * Calls the activity's clearCache at once on the click's thread. Unlike the cookie and history
 * clears, there is no confirmation dialog.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class PrivacyClearCacheListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyClearCacheListener(PrivacySettingsActivity privacySettingsActivity) {
        activity = privacySettingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCache();
    }
}
