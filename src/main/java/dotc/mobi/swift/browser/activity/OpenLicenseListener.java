/*
 * Starts LicenseActivity from the about screen with an explicit intent; no extras are passed and
 * no result is awaited.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the open source licences screen.
 */
class OpenLicenseListener implements View.OnClickListener {
    final AboutSettingsActivity activity;

    OpenLicenseListener(AboutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LicenseActivity.class));
    }
}
