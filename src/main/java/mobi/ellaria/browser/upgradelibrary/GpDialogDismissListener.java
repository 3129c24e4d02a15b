/*
 * Records a GpGlobalDialogAction "dissmiss" event on every dismissal of the GP dialog, including
 * those that follow its OK and cancel buttons.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

class GpDialogDismissListener implements DialogInterface.OnDismissListener {
    final UpgradeManager manager;

    GpDialogDismissListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Analytics.trackEvent("GpGlobalDialogAction", "dissmiss");
    }
}
