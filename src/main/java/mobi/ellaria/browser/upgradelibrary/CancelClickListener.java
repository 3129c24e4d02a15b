/*
 * Handles the cancel button of the upgrade dialog by recording an analytics event, and takes no
 * other action on the dialog or the manager.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;
    
    CancelClickListener(UpgradeManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("ApkGlobalDialogAction", "cancel");
    }

}
