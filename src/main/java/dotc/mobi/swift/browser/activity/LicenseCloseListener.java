/*
 * Click handler that closes the LicenseActivity it was built with by calling finish.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class LicenseCloseListener implements View.OnClickListener {
    final LicenseActivity activity;

    LicenseCloseListener(LicenseActivity licenseActivity) {
        activity = licenseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
