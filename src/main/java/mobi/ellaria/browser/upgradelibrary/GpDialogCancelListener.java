/*
 * Records a GpGlobalDialogAction event labelled "cancle" when the negative button of the GP dialog
 * built in showGpDialog is clicked.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

class GpDialogCancelListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    GpDialogCancelListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("GpGlobalDialogAction", "cancle");
    }
}
