/*
 * Handler for the Yes button of the clear-history dialog. It starts a new plain Thread running
 * PrivacyClearHistoryTask, so clearHistory runs off the UI thread.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class PrivacyHistoryDialogOkListener implements DialogInterface.OnClickListener {
    final PrivacyClearHistoryClickListener parent;

    PrivacyHistoryDialogOkListener(PrivacyClearHistoryClickListener clearHistoryClickListener) {
        parent = clearHistoryClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new PrivacyClearHistoryTask(this)).start();
    }
}
