/*
 * Reads the selected marks from the fragment's adapter when the trash button is tapped and builds
 * a warning dialog; cancel goes to a DialogDismissListener and confirm to a
 * BookMarkDeleteListener, both given this holder so they can reach the fragment.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.view.SysAlertDialog;

import java.util.List;

/**
 * The trash button: asks before deleting the selected bookmarks and folders.
 */
class BookMarkFolderHolder implements View.OnClickListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkFolderHolder(BookMarkFolderContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<BookMark> marks = fragment.adapter.getSelectedMarks();
        // With nothing selected no dialog is shown at all.
        if (marks.isEmpty()) return;
        Context context = fragment.getActivity();
        new SysAlertDialog(context).setImage(R.drawable.warn)
                .setCancelText(context.getString(R.string.action_cancel))
                .setConfirmText(context.getString(R.string.action_confirm))
                .setMessage(context.getString(R.string.sure_to_clear_data))
                .setCancelClickListener(new DialogDismissListener(this))
                .setConfirmClickListener(new BookMarkDeleteListener(this, marks)).show();
    }
}
