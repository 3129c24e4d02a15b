/*
 * Deletes one history entry when its row's delete button is tapped: first the stored record by
 * URL, then the in-memory row, then the list redraw.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

 class DeleteClickListener implements View.OnClickListener {
    final HistoryAdapter2 adapter;
 private int position;

 DeleteClickListener(HistoryAdapter2 ha2, int position) {
    this.adapter = ha2;
    this.position = position;
}


    @Override
    public void onClick(View v) {
        // The URL is read before the remove below, because that remove shifts later entries down
        // and position would then name another item. Position is fixed at bind time, and getView
        // builds a fresh listener on every bind.
        adapter.fragment.deleteHistory(adapter.fragment.historyItems.get(position)
                .getUrl());
        adapter.fragment.historyItems.remove(position);
        adapter.refresh();
    }
}
