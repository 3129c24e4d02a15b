/*
 * Runs DownloadManagerChecker.openDownloadSettings whichever button of the dialog is pressed. It
 * ignores which button it was and uses the Context stored at construction, not the dialog's own.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.Context;
import android.content.DialogInterface;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	final Context context;

	OpenSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadManagerChecker.openDownloadSettings(context);
	}
}
