/*
 * Toggles a row's checkbox and its bookmark's selected flag when the left area is tapped. It
 * starts from the selected state captured when the row was bound, not the box's current state.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

import dotc.mobi.swift.browser.database.bookmark.BookMark;

class BookMarkRowClickListener implements View.OnClickListener {
    final BookMarkViewHolder holder;
    final boolean checked;
    final BookMark mark;

    BookMarkRowClickListener(BookMarkViewHolder outer, boolean sub, BookMark sub2) {
        holder = outer;
        checked = sub;
        mark = sub2;
    }

    @Override
    public void onClick(View v) {
        BookMarkListAdapter.updateCheckState(checked, holder.checkBox, mark, true);
    }
}
