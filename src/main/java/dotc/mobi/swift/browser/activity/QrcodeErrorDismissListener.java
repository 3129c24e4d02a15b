/*
 * Click handler that hides mErrorView with GONE, freeing its layout space. QrcodeResultHandler's
 * what 1 case makes it visible again.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class QrcodeErrorDismissListener implements View.OnClickListener {
    final QrcodeActivity activity;

    QrcodeErrorDismissListener(QrcodeActivity qrcodeActivity) {
        activity = qrcodeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mErrorView.setVisibility(View.GONE);
    }
}
