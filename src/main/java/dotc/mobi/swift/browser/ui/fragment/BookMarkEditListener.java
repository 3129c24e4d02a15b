/*
 * Click handler for the select-all control that acts only in edit mode. If every row is checked it
 * clears the selection, otherwise it selects all, sets the all-checked flag to match and logs a
 * multi-select event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import dotc.mobi.swift.browser.constant.BookMarkEventUtils;

class BookMarkEditListener implements OnClickListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkEditListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode) {
            if (fragment.isAllChecked()) {
                fragment.unselectAll();
                fragment.setAllChecked(false);
            } else {
                fragment.selectAll();
                fragment.setAllChecked(true);
            }
            BookMarkEventUtils.multiSelectedClickEvent();
        }
    }
}
