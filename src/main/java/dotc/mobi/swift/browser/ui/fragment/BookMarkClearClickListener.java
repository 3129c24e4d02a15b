/*
 * Empties the bookmark store, then refreshes the fragment's bookmark adapter and hides its action
 * button, in that order so that the list redraws from the emptied store.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import dotc.mobi.swift.browser.manager.AppManager;

class BookMarkClearClickListener implements View.OnClickListener {
    final ItemBookMarkFragment owner;
    BookMarkClearClickListener(ItemBookMarkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AppManager.getInstance().getBookmarkStore().clear();
        owner.bookmarkAdapter.refresh();
        owner.setActionButtonVisible(false);
    }
}
