/*
 * Handler for the No button of the clear-cookies dialog. It does nothing and never reads parent,
 * and the dialog still closes as AlertDialog buttons do.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class PrivacyCookiesDialogCancelListener implements DialogInterface.OnClickListener {
    final PrivacyClearCookiesClickListener parent;

    PrivacyCookiesDialogCancelListener(PrivacyClearCookiesClickListener clearCookiesClickListener) {
        parent = clearCookiesClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
