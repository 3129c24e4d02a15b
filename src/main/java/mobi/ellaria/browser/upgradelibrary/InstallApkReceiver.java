/*
 * Handles the install-APK broadcast for the cached version, choosing one of three outcomes.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

class InstallApkReceiver extends BroadcastReceiver {

    final UpgradeManager manager;
    
    InstallApkReceiver(UpgradeManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("mobi.wifi.abc.upgrade.ACTION_INSTALL_APK")) {
            SystemProtocol.CheckNewVersion version = manager.getCachedVersion();
            // Without a cached version the broadcast does nothing.
            if (version != null) {
                // When from is set, the download URL is opened instead. Otherwise a ready APK is
                // installed, and with no APK ready the active alarms are cancelled.
                if (version.from) {
                    manager.openDownloadUrl();
                } else if (manager.isApkReady()) {
                    manager.installApk();
                } else {
                    manager.cancelActiveAlarms();
                }
            }
        }
    }

}
