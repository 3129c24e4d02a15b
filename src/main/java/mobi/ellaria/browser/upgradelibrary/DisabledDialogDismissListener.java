/*
 * Records one analytics event each time the dialog built in DownloadManagerChecker is dismissed.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

final class DisabledDialogDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
		Analytics.trackEvent("GpGlobalDialogAction", "dissmiss");
	}

}
