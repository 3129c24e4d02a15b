/*
 * Handles the clear button by delegating entirely to the fragment's clearHistory.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

class HistoryClearButtonClickListener implements View.OnClickListener {
    final ItemHistoryFragment owner;
    HistoryClearButtonClickListener(ItemHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.clearHistory();
    }
}
