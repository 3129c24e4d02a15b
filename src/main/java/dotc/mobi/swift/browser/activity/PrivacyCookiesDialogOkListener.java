/*
 * Handler for the Yes button of the clear-cookies dialog. It starts a new plain Thread running
 * PrivacyClearCookiesTask, so clearCookies runs off the UI thread.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class PrivacyCookiesDialogOkListener implements DialogInterface.OnClickListener {
    final PrivacyClearCookiesClickListener parent;

    PrivacyCookiesDialogOkListener(PrivacyClearCookiesClickListener clearCookiesClickListener) {
        parent = clearCookiesClickListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new PrivacyClearCookiesTask(this)).start();
    }
}
