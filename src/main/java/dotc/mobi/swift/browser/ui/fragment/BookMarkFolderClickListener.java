/*
 * Click handler for a bookmark folder row that asks the hosting BookMarkEditActivity to open
 * folder selection, starting from the bookmark's current parent id.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import dotc.mobi.swift.browser.activity.BookMarkEditActivity;

class BookMarkFolderClickListener implements View.OnClickListener {

    final BookMarkAddFolderFragment folderFragment;

    BookMarkFolderClickListener(BookMarkAddFolderFragment bookMarkAddFolderFragment) {
        folderFragment = bookMarkAddFolderFragment;
    }

    /**
     * The cast means the fragment must be attached to a BookMarkEditActivity when clicked, and its
     * bookMark must already be set.
     */
    @Override
    public void onClick(View arg0) {
        ((BookMarkEditActivity) folderFragment.getActivity())
                .startActivityForFolderSelect(folderFragment.bookMark.getParentId());
    }
}
