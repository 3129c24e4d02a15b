/*
 * Handles the GP dialog's OK button: it dismisses manager.gpDialog, records an "ok" event, then
 * lets the manager open the download URL or the market.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

class GpDialogOkListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    GpDialogOkListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.gpDialog.dismiss();
        Analytics.trackEvent("GpGlobalDialogAction", "ok");
        manager.openDownloadUrl();
    }
}
