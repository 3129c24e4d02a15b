/*
 * Confirm-button handler for the bookmark delete dialog. For each bookmark in the list it
 * received, it deletes that row through deleteRecursive by row id, leaves edit mode, reloads the
 * list and logs a delete event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.constant.BookMarkEventUtils;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

import java.util.List;

class BookMarkDeleteListener implements OnSysAlertDialogClickListener {
    final List bookmarks;
    final BookMarkFolderHolder owner;

    BookMarkDeleteListener(BookMarkFolderHolder folderHolder, List list) {
        owner = folderHolder;
        bookmarks = list;
    }

    @Override
    public void onClick(SysAlertDialog sysAlertDialog) {
        // The list is fixed when the listener is built, and these steps run once per entry, so
        // deleting 3 bookmarks reloads and logs 3 times.
        for (int i = 0; i < bookmarks.size(); i++) {
            BookMark bookMark = (BookMark) bookmarks.get(i);
            owner.fragment.bookMarkDao.deleteRecursive(bookMark.getRowId());
            owner.fragment.editMode = false;
            owner.fragment.reloadData();
            BookMarkEventUtils.deleteClickEvent();
        }
    }
}
