/*
 * Background job that loads the open folder's children, or those with parent id -1 when no folder
 * is open or the folder is new. It sorts them and posts the adapter refresh 250 ms later through
 * the fragment's handler.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.util.Collections;

class BookMarkLoadTask implements Runnable {
    final BookMarkFolderContentFragment fragment;

    BookMarkLoadTask(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void run() {
        if (fragment.folder == null || fragment.folder.isNew()) {
            fragment.bookMarks = fragment.bookMarkDao.findByParentId(-1);
        } else {
            fragment.bookMarks = fragment.bookMarkDao.findByParentId(fragment.folder.getRowId());
        }
        BookMarkFolderContentFragment.printBookMarks(fragment.bookMarks);
        // Sorts in place by BookMark's natural (Comparable) ordering, because no comparator is
        // given.
        Collections.sort(fragment.bookMarks);
        fragment.handler.postDelayed(new BookMarkRefreshTask(this), 250);
    }
}
