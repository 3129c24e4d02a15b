/*
 * Handles taps in the bookmark list. The tapped position indexes the fragment's bookmarks list,
 * that entry's URL goes to searchWeb, and then the fragment's listener is executed.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {
    final ItemBookMarkFragment owner;
    BookMarkItemClickListener(ItemBookMarkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.searchWeb(owner.bookmarks.get(position).getUrl());
        owner.listener.execute();
    }

}
