/*
 * Drag controller for the bookmark list. It takes the library's floating drag view and paints its
 * background with the dialog selection color, so the row being dragged is marked while it moves.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

import dotc.mobi.swift.browser.R;

class BookMarkDragAdapter extends com.mobeta.android.dslv.DragSortController {
    final BookMarkFolderContentFragment fragment;

    BookMarkDragAdapter(BookMarkFolderContentFragment contentFragment, DragSortListView dragSortListView) {
        super(dragSortListView);
        fragment = contentFragment;
    }

    @Override
    public View onCreateFloatView(int i) {
        View view = super.onCreateFloatView(i);
        view.setBackgroundColor(fragment.getResources().getColor(R.color.dialog_select_color));
        return view;
    }
}
