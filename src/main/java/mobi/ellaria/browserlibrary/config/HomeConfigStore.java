/*
 * Loader for the H5 home config. On each load it logs, broadcasts HOME_CONFIG_FILE_CHANGE through
 * LocalBroadcastManager, and then tracks the config version under CurrentHomeConfigVersion.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

import com.wellenix.events.Analytics;

import org.obroto.alog.ALog;

final class HomeConfigStore extends ConfigLoader<NavConfigBean> {
    /**
     * Held so that the broadcast uses the application context.
     */
    final Context appContext;

    HomeConfigStore(Context context, NavConfigBean defVal, String newFileName, Context appContext) {
        super(context, defVal, newFileName);
        this.appContext = appContext;
    }

    @Override
    public void onConfigLoaded(NavConfigBean config) {
        // 在此处理回调
        ALog.d("SBL_HomeConfig", 4, "应用配置更新了");
        // A local broadcast reaches only the receivers registered in this app's process.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("dotc.mobi.swift.browser.HOME_CONFIG_FILE_CHANGE"));

        //埋点
        Analytics.trackEvent("CurrentHomeConfigVersion", String.valueOf(config.getVersion()));
    }
}
