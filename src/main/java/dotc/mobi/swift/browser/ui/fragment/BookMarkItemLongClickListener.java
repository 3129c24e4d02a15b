/*
 * Long-press handler that switches the bookmark list into edit mode. It logs the event only when
 * it makes that switch, not when edit mode is already on.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import dotc.mobi.swift.browser.constant.BookMarkEventUtils;

class BookMarkItemLongClickListener implements OnItemLongClickListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkItemLongClickListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
        if (!fragment.editMode) {
            fragment.setEditMode(true);
            BookMarkEventUtils.enterEditModelEvent();
        }
        // Returning true consumes the long press in both cases, so no ordinary item click is sent
        // after it.
        return true;
    }
}
