/*
 * Handles the confirm button of the clear-history dialog: it wipes the history store and then
 * refreshes whichever view the fragment's viewMode selects.
 */
package dotc.mobi.swift.browser.ui.fragment;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.SysAlertDialog;

class ClearHistoryConfirmListener implements SysAlertDialog.OnSysAlertDialogClickListener {
    final ItemHistoryFragment owner;
    ClearHistoryConfirmListener(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
        // Mode 2 is the full history that HistoryLoadRunnable reads with getAll. It goes back
        // through loadHistory so the list is rebuilt from the now-empty store.
        if (owner.viewMode == 2) {
            AppManager.getInstance().getHistoryStore().clearAll();
            owner.historyItems.clear();
            owner.loadHistory();
            owner.setContentVisible(false);
            Analytics.trackValueEvent("history_action", "confirm_clean", 1L);
        } else if (owner.viewMode == 3) {
            AppManager.getInstance().getHistoryStore().clearAll();
            owner.historyItems.clear();
            ItemHistoryFragment.historyHelper.notifyDataSetChanged();
            owner.setContentVisible(false);
            Analytics.trackValueEvent("history_action", "confirm_clean_most_visit", 1L);
        }
    }
}
