/*
 * Runnable that saves a new bookmark order. Each bookmark gets its list index as its order value
 * and is written back through the store, so position 0 becomes order 0, position 1 becomes order
 * 1, and so on.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.database.bookmark.BookMarkStore;

import java.util.List;

import org.obroto.alog.ALog;

class BookMarkOrderSaveTask implements Runnable {
    final List bookmarks;
    final BookMarkDropListener owner;

    BookMarkOrderSaveTask(BookMarkDropListener dropListener, List list) {
        owner = dropListener;
        bookmarks = list;
    }

    @Override
    public void run() {
        BookMarkStore instance = BookMarkDao.getInstance(owner.fragment.getActivity());
        for (int i = 0; i < bookmarks.size(); i++) {
            BookMark bookMark = (BookMark) bookmarks.get(i);
            bookMark.setOrder(i);
            instance.update(bookMark);
            ALog.d("BookMark", 2, "bookmar:" + bookMark);
        }
    }
}
