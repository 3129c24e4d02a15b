/*
 * Loader for the navigation home config. Each load logs, sends a NAV_HOME_CONFIG_CHANGE local
 * broadcast, and tracks the version.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

import com.wellenix.events.Analytics;

import org.obroto.alog.ALog;

final class NavHomeConfigStore extends ConfigLoader<NavConfigBean> {
    /**
     * Application context for LocalBroadcastManager.
     */
    final Context appContext;

    NavHomeConfigStore(Context context, NavConfigBean defVal, String newFileName, Context appContext) {
        super(context, defVal, newFileName);
        this.appContext = appContext;
    }

    @Override
    public void onConfigLoaded(NavConfigBean config) {
        // 在此处理回调
        ALog.d("SBL_NavHomeConfig", 4, "应用配置更新了");
        // Listeners get the broadcast first. The version then goes out under
        // CurrentAppConfigVersion, the same event name that AppConfigStore and
        // AppConfFileConfigStore use.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("dotc.mobi.swift.browser.NAV_HOME_CONFIG_CHANGE"));
        //埋点
        Analytics.trackEvent("CurrentAppConfigVersion", String.valueOf(config.getVersion()));
    }
}
