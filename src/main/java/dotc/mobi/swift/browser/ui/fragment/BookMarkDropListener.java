/*
 * Drop handler that moves a bookmark inside the adapter from its old position to its new one. It
 * then saves the whole new order on a background thread and logs a move event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.constant.BookMarkEventUtils;
import dotc.mobi.swift.browser.database.bookmark.BookMark;

import org.obroto.alog.ALog;

class BookMarkDropListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkDropListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void drop(int from, int to) {
        ALog.d("draglistview:onDrop", 2, "from:" + from + ",to:" + to);
        // Remove, then insert: moving 0 to 2 in [A,B,C] first gives [B,C], then [B,C,A].
        BookMark mark = fragment.adapter.removeItem(from);
        fragment.adapter.insertItem(to, mark);
        new Thread(new BookMarkOrderSaveTask(this, fragment.adapter.getBookMarks())).start();
        BookMarkEventUtils.moveBookmarkFolderEvent();
    }
}
