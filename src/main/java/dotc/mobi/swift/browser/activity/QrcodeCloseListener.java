/*
 * Click handler that finishes the QrcodeActivity, closing the scan screen without sending any
 * result from here.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class QrcodeCloseListener implements View.OnClickListener {
    final QrcodeActivity activity;

    QrcodeCloseListener(QrcodeActivity qrcodeActivity) {
        activity = qrcodeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
