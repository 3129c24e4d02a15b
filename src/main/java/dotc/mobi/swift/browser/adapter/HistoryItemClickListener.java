/*
 * Forwards a tap on a whole history row to the adapter's listener, with the clicked view and the
 * entry at the position captured when the row was bound.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;

    HistoryItemClickListener(final HistoryAdapter owner, final int pos) {
        adapter = owner;
        position = pos;
    }

    /**
     * Click on overall item
     */
    @Override
    public void onClick(View btn) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(btn, adapter.bookMarks.get(position));
        }
    }
}
