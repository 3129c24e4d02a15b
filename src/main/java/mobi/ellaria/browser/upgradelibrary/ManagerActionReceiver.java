/*
 * Receives the two scheduled alarm broadcasts. For each, it shows the notification or the global
 * dialog, records the time it was shown, then arms the next alarm.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.obroto.alog.ALog;

class ManagerActionReceiver extends BroadcastReceiver {

    final UpgradeManager manager;
    
    ManagerActionReceiver(UpgradeManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            // Every non-empty action is logged, including ones that match neither branch.
            ALog.d("Upgrade.UpgradeManager", 4, "receive " + intent.getAction());
            if (intent.getAction().equals("dotc.mobi.swift.browser.upgrade.SHOW_NOTIFICATION")) {
                ALog.d("Upgrade.UpgradeManager", 4, "receive SHOW_NOTIFICATION");
                manager.showNotification(true);
                // The time is stored before the next alarm is set, so the alarm is armed after the
                // new time is recorded; the dialog branch keeps the same order.
                manager.setNotificationTime();
                manager.setNotificationAlarm();
            } else if (intent.getAction().equals("dotc.mobi.swift.browser.upgrade.SHOW_GLOBAL_DIALOG")) {
                ALog.d("Upgrade.UpgradeManager", 4, "receive SHOW_GLOBAL_DIALOG");
                manager.showGlobalUpgradeDialog();
                manager.setGlobalDialogTime();
                manager.setGlobalDialogAlarm();
            }
        }
    }

}
