/*
 * Item listener for the folder picker that records and highlights the tapped folder, then
 * schedules the activity's onSelected task.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.AdapterView;

/* package */ class FolderItemClickListener implements
		AdapterView.OnItemClickListener {

	final BookMarkFolderSelectActivity activity;
	
	FolderItemClickListener(final BookMarkFolderSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		activity.bookMark = activity.folders.get(position);
		activity.mAdapter.setSelectedId(activity.bookMark.getRowId());
		// The pending task is removed before reposting, so several taps within 500 ms lead to one
		// run that uses the last folder tapped.
		activity.mHandler.removeCallbacks(activity.onSelected);
		activity.mHandler.postDelayed(activity.onSelected, 500);
	}
}
