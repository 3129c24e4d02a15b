/*
 * Handles a tap on a whole history row by calling the fragment listener's goToSearch with 1 and
 * the row's URL. A null item or a null or empty URL makes the tap do nothing.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import dotc.mobi.swift.browser.entity.HistoryItem;

class HistoryItemOpenListener implements View.OnClickListener {
    final HistoryListAdapter adapter;
    final HistoryItem item;
    HistoryItemOpenListener(HistoryListAdapter listAdapter, HistoryItem item) {
        adapter = listAdapter;
        this.item = item;
    }

        public void onClick(View v) {
            if (item != null) {
                String text = item.getUrl();
                if (!TextUtils.isEmpty(text)) {
                    adapter.owner.listener.goToSearch(1, text);
                }
            }
        }
}
