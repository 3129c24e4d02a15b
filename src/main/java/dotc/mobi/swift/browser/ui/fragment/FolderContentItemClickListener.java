/*
 * Sends a tap on a row of the folder contents list to the fragment's openBookMark, together with
 * the current edit mode, so the fragment chooses what the tap does.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import dotc.mobi.swift.browser.database.bookmark.BookMark;

class FolderContentItemClickListener implements OnItemClickListener {
    final BookMarkFolderContentFragment fragment;

    FolderContentItemClickListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The row index goes straight to the adapter, and the cast needs every item there to be a
        // BookMark.
        fragment.openBookMark((BookMark) fragment.adapter.getItem(i), fragment.editMode);
    }
}
