/*
 * Handler for the No button of the clear-history dialog. It does nothing and never reads parent,
 * and the dialog still closes as AlertDialog buttons do.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class PrivacyHistoryDialogCancelListener implements DialogInterface.OnClickListener {
    final PrivacyClearHistoryClickListener parent;

    PrivacyHistoryDialogCancelListener(PrivacyClearHistoryClickListener clearHistoryClickListener) {
        parent = clearHistoryClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
