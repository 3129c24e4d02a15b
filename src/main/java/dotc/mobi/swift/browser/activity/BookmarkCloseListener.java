/*
 * Click listener that finishes the bookmark activity it was created with, closing that screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/* package */ class BookmarkCloseListener implements View.OnClickListener {

	final BookmarkActivity activity;
	
	BookmarkCloseListener(final BookmarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
