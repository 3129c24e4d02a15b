/*
 * Handles the confirm button of the upgrade dialog: it records an analytics event and asks the
 * manager to install the APK.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.DialogInterface;

import com.wellenix.events.Analytics;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;
    
    ConfirmClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("ApkGlobalDialogAction", "ok");
        manager.installApk();
    }

}
