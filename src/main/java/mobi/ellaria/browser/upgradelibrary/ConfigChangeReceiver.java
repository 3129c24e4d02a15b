/*
 * Listens for the upgrade-config-change broadcast, clears the stored dialog and notification
 * schedule through UpgradeSettings, then notifies the manager with true.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.obroto.alog.ALog;

class ConfigChangeReceiver extends BroadcastReceiver {
    
    final UpgradeManager manager;
    
    ConfigChangeReceiver(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("dotc.mobi.swift.browser.UPGRADE_CONFIG_CHANGE")) {
            ALog.i("Upgrade.UpgradeManager", 4, "收到升级配置改变的广播了");
            // The reset runs before the manager call, so the manager sees zeroed next-times and
            // interval indexes when it reacts.
            UpgradeSettings.resetData(context);
            ALog.d("Upgrade.UpgradeManager", 4, "升级配置改变，重置闹钟");
            manager.onNotificationSettingChanged(true);
        }
    }

}
