/*
 * Click handler that moves the bookmark folder view up one level. It looks up the open folder's
 * parent by id, or the record with id -1 when no folder is open, and opens that record.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import dotc.mobi.swift.browser.database.bookmark.BookMark;

class BookMarkAddListener implements OnClickListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkAddListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void onClick(View view) {
        BookMark mark;
        if (fragment.folder != null) {
            mark = fragment.bookMarkDao.findById(fragment.folder.getParentId());
        } else {
            mark = fragment.bookMarkDao.findById(-1);
        }
        fragment.openFolder(mark);
    }
}
