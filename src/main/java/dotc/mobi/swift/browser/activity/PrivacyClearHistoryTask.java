/*
 * Runnable for the thread started by the Yes button. It reaches clearHistory through the OK
 * listener's parent click listener and its activity.
 */
package dotc.mobi.swift.browser.activity;

class PrivacyClearHistoryTask implements Runnable {
    final PrivacyHistoryDialogOkListener parent;

    PrivacyClearHistoryTask(PrivacyHistoryDialogOkListener historyDialogOkListener) {
        parent = historyDialogOkListener;
    }

    @Override
    public void run() {
        parent.parent.activity.clearHistory();

    }
}
