/*
 * Reacts to two DownloadManager broadcasts. A request to view downloads opens the system downloads
 * screen, and a click on the download notification installs the APK if the manager reports it
 * ready.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.obroto.alog.ALog;

class DownloadReceiver extends BroadcastReceiver {

    final UpgradeManager manager;
    
    DownloadReceiver(UpgradeManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals(DownloadManager.ACTION_VIEW_DOWNLOADS)) {
                ALog.d("Upgrade.UpgradeManager", 4, "receive ACTION_VIEW_DOWNLOADS");
                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // A BroadcastReceiver's context is not an Activity, so starting an activity from
                // it needs a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                ALog.d("Upgrade.UpgradeManager", 4, "receive ACTION_NOTIFICATION_CLICKED");
                // When the APK is not ready, the notification click is ignored.
                if (manager.isApkReady()) {
                    manager.installApk();
                }
            }
        }
    }

}
