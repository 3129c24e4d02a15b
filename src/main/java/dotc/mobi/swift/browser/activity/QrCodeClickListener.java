/*
 * Routes any click on the attached view to SwiftBrowserActivity.enterToQRCode, whichever view was
 * clicked.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/*package*/ class QrCodeClickListener implements View.OnClickListener {
    final SwiftBrowserActivity activity;

    /*package*/ QrCodeClickListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterToQRCode();
    }
}
