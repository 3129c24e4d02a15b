/*
 * Runnable for the thread started by the Yes button. It reaches clearCookies through the OK
 * listener's parent click listener and its activity.
 */
package dotc.mobi.swift.browser.activity;

class PrivacyClearCookiesTask implements Runnable {
    final PrivacyCookiesDialogOkListener parent;

    PrivacyClearCookiesTask(PrivacyCookiesDialogOkListener cookiesDialogOkListener) {
        parent = cookiesDialogOkListener;
    }

    @Override
    public void run() {
        parent.parent.activity.clearCookies();
    }
}
