/*
 * Delayed task that returns the chosen folder to the caller and then closes the folder picker.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.content.Intent;

/* package */ class FolderSelectResultRunnable implements Runnable {

	final BookMarkFolderSelectActivity activity;
	
	FolderSelectResultRunnable(final BookMarkFolderSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// When no folder was chosen, no result is set, so the caller receives the activity's
		// default result.
		if (activity.bookMark != null) {
			Intent intent = new Intent();
			intent.putExtra("bookmark", activity.bookMark);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}

}
