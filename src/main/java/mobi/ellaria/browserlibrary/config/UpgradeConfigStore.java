/*
 * Loader for the upgrade config. On each load it logs, broadcasts UPGRADE_CONFIG_CHANGE locally,
 * and tracks the version under CurrentUpgradeConfigVersion.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.UpgradeConfigBean;

import com.wellenix.events.Analytics;

import org.obroto.alog.ALog;

final class UpgradeConfigStore extends ConfigLoader<UpgradeConfigBean> {
    /**
     * Application context kept for the broadcast.
     */
    final Context appContext;

    UpgradeConfigStore(Context context, UpgradeConfigBean defVal, String newFileName, Context appContext) {
        super(context, defVal, newFileName);
        this.appContext = appContext;
    }

    @Override
    public void onConfigLoaded(UpgradeConfigBean config) {
        // 在此处理回调
        ALog.d("SBL_UpgradeConfig", 4, "升级配置更新了");
        // The Intent carries no extras, so the new values are read through
        // UpgradeConfig.getConfig.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("dotc.mobi.swift.browser.UPGRADE_CONFIG_CHANGE"));
        //埋点
        Analytics.trackEvent("CurrentUpgradeConfigVersion", String.valueOf(config.getVersion()));
    }
}
