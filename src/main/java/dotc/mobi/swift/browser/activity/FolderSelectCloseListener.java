/*
 * Click listener that finishes the folder select activity it was created with.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/* package */ class FolderSelectCloseListener implements View.OnClickListener {

	final BookMarkFolderSelectActivity activity;
	
	FolderSelectCloseListener(final BookMarkFolderSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
