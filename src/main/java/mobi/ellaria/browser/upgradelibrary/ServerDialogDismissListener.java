/*
 * Records an analytics event whenever the attached dialog is dismissed, whatever the cause, and
 * does nothing else with the dialog or the manager.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

class ServerDialogDismissListener implements DialogInterface.OnDismissListener {
    final UpgradeManager manager;

    ServerDialogDismissListener(UpgradeManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        Analytics.trackEvent("ApkGlobalDialogAction", "dismiss");
    }

}
