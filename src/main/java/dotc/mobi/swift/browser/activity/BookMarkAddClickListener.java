/*
 * Click listener that opens the bookmark editor from the bookmark history screen and then logs an
 * add-folder click event.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.constant.BookMarkEventUtils;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.ui.fragment.BookMarkFolderContentFragment;

/* package */ class BookMarkAddClickListener implements View.OnClickListener {

	final BookMarkHistoryActivity activity;
	
	BookMarkAddClickListener(final BookMarkHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The bookmark passed is the folder fragment's static current bookmark, shared across
		// instances; when that is null, a new root bookmark is used instead.
		BookMarkEditActivity.start(activity, BookMarkFolderContentFragment.currentBookMark != null ? BookMarkFolderContentFragment.currentBookMark : BookMark.createRoot(), 0);
		BookMarkEventUtils.addBookMarkFolderClickEvent();
	}
}
