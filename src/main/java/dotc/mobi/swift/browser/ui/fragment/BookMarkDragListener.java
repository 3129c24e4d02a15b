/*
 * Drag listener for the bookmark list that only logs the source and target positions. The list is
 * actually reordered by the drop listener.
 */
package dotc.mobi.swift.browser.ui.fragment;

import org.obroto.alog.ALog;

class BookMarkDragListener implements com.mobeta.android.dslv.DragSortListView.DragListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkDragListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void drag(int from, int to) {
        ALog.d("draglistview:onDrag", 2, "from:" + from + ",to:" + to);
    }
}
