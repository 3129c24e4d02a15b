/*
 * Loads the fragment's historyItems from the history store, all entries in viewMode 2 and the most
 * visited otherwise. It then sends a message to the fragment's handler, which builds the list on
 * the handler's looper.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Message;

import dotc.mobi.swift.browser.manager.AppManager;

class HistoryLoadRunnable implements Runnable {
    final ItemHistoryFragment owner;
    HistoryLoadRunnable(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.historyItems = ((owner.viewMode == 2) ? AppManager.getInstance().getHistoryStore().getAll() : AppManager.getInstance().getHistoryStore().getMostVisited());
        Message message = new Message();
        if (owner.historyItems != null) {
            message.what = 0;
        }
        owner.handler.sendMessage(message);
    }
}
