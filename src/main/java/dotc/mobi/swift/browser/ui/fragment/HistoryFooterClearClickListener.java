/*
 * Handles the footer clear control by delegating entirely to the fragment's clearHistory, the same
 * as the clear button.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

class HistoryFooterClearClickListener implements View.OnClickListener {
    final ItemHistoryFragment owner;
    HistoryFooterClearClickListener(ItemHistoryFragment fragment) {
            owner = fragment;
        }

    @Override
    public void onClick(View view) {
        owner.clearHistory();
        }
}
