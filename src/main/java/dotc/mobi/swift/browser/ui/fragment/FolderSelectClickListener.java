/*
 * Opens folder selection for the bookmark being edited, then logs an edit-folder event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import dotc.mobi.swift.browser.activity.BookMarkEditActivity;
import dotc.mobi.swift.browser.constant.BookMarkEventUtils;

class FolderSelectClickListener implements View.OnClickListener {
    final BookMarkEditFragment fragment;

     FolderSelectClickListener( BookMarkEditFragment bookMarkEditFragment) {
        this.fragment = bookMarkEditFragment;
    }

    @Override
    public void onClick( View view) {
        // The host activity must be a BookMarkEditActivity, or the cast throws.
        BookMarkEditActivity activity = (BookMarkEditActivity) this.fragment.getActivity();
        int parentId = this.fragment.bookMark.getParentId();
        // A folder already picked as the target wins; its row id is used instead of the bookmark's
        // own parent id.
        if (this.fragment.targetBookMark != null) {
            parentId = this.fragment.targetBookMark.getRowId();
        }
        activity.startActivityForFolderSelect(parentId);
        BookMarkEventUtils.editBookMarkFolderEvent();
    }
}
