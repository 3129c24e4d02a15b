/*
 * Reports a tap on a history row's action icon. It passes the entry at the captured position with
 * action 1 if its url was found among tabs at bind time, otherwise 0.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

class HistoryDeleteClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;
    final int position;
    final boolean isBookmarked;

    HistoryDeleteClickListener(final HistoryAdapter owner, final int pos, final boolean marked) {
        adapter = owner;
        position = pos;
        isBookmarked = marked;
    }

    /**
     * click on delete button
     */
    @Override
    public void onClick(View btn) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(adapter.bookMarks.get(position), isBookmarked ? 1 : 0);
        }
    }
}
