/*
 * Handles the cancel button of the clear-history alert dialog. It only records a history_action
 * analytics event with value 1 and leaves the stored history and the fragment unchanged.
 */
package dotc.mobi.swift.browser.ui.fragment;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class ClearHistoryCancelListener implements SysAlertDialog.OnSysAlertDialogClickListener {
    final ItemHistoryFragment owner;
    ClearHistoryCancelListener(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
        Analytics.trackValueEvent("history_action", "cancel_clean", 1L);
    }
}
