/*
 * Save button handler for the bookmark editor.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/* package */ class BookMarkEditSaveListener implements View.OnClickListener {

	final BookMarkEditActivity activity;

	BookMarkEditSaveListener(final BookMarkEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The editor closes only when save reports success, so a failed save leaves it open.
		if (activity.save()) {
			activity.finish();
		}
	}
}
