/*
 * Click listener that finishes the bookmark-edit activity it was built with, so the view it is
 * attached to closes that screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class BookMarkEditFinishListener implements View.OnClickListener {
    final BookMarkEditActivity activity;
    BookMarkEditFinishListener(BookMarkEditActivity bookMarkEditActivity) {
        activity = bookMarkEditActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
