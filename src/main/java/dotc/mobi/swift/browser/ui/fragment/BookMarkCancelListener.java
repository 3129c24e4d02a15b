/*
 * Click handler that leaves bookmark edit mode. It clears the adapter's selection first, so no
 * rows are still checked when the normal list returns.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class BookMarkCancelListener implements OnClickListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkCancelListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.adapter.deselectAll();
        fragment.setEditMode(false);
    }
}
