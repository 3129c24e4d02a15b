/*
 * Dialog item listener that lets the user browse folders and pick a file to import bookmarks from.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

/* package */ class BookmarkFileClickListener implements
		DialogInterface.OnClickListener {

	final BookmarkActivity activity;

	final AlertDialog.Builder dialogBuilder;

	BookmarkFileClickListener(final BookmarkActivity activity,
			final AlertDialog.Builder dialogBuilder) {
		this.activity = activity;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		final int selectedPosition = whichButton;

		// The clicked index selects from mFileList, so that array must keep the same order as the
		// names shown in the dialog.
		if (activity.mFileList[selectedPosition].isDirectory())
		{
			activity.loadFileList(activity.mFileList[selectedPosition]);
			// A directory reloads both lists for it and shows the dialog again with this listener,
			// one level deeper.
			dialogBuilder.setItems(activity.mFileNameList, this);
			dialogBuilder.show();
		}
		else
		{
			activity.mBookmarkManager.importFromFile(activity.mFileList[selectedPosition], activity);
		}
	}

}
