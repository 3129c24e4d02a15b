/*
 * Reloads the fragment's historyItems from the history store, all entries in viewMode 2 and the
 * most visited in any other mode. Only then does it message the handler, which reads the list from
 * the fragment and not from the message.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Message;

import dotc.mobi.swift.browser.manager.AppManager;

class HistoryReloadRunnable implements Runnable {
    final ItemHistoryFragment owner;
    HistoryReloadRunnable(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.viewMode == 2) {
            owner.historyItems = AppManager.getInstance().getHistoryStore().getAll();
        } else {
            owner.historyItems = AppManager.getInstance().getHistoryStore().getMostVisited();
        }
        Message message = new Message();
        if (owner.historyItems != null) {
            message.what = 0;
        }
        owner.handler.sendMessage(message);
    }
}
