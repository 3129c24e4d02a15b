/*
 * Click listener that finishes the bookmark history activity it was created with, closing that
 * screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/* package */ class BookMarkHistoryCloseListener implements View.OnClickListener {

	final BookMarkHistoryActivity activity;

	BookMarkHistoryCloseListener(final BookMarkHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
