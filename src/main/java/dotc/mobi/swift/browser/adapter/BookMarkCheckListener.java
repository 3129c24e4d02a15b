/*
 * Relays a checkbox toggle for one bookmark row. It writes the new state into the adapter's list
 * entry at the captured position, forwards the event to the adapter's outside listener if one is
 * set, then redraws the list.
 */
package dotc.mobi.swift.browser.adapter;

import android.widget.CompoundButton;

import dotc.mobi.swift.browser.database.bookmark.BookMark;

class BookMarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BookMarkListAdapter adapter;
    final int position;

    BookMarkCheckListener(final BookMarkListAdapter owner, final int pos) {
        adapter = owner;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        BookMark mark = adapter.bookMarks.get(position);
        mark.selected = checked;
        if (adapter.checkListener != null) {
            adapter.checkListener.onCheckedChanged(checkBox, checked);
        }
        adapter.notifyDataSetChanged();
    }
}
