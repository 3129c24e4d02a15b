/*
 * Loader for the app conf file config. On each load it logs, broadcasts APP_CONF_FILE_CHANGE
 * locally to receivers in the same process, and reports the loaded config's version to Analytics.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

import com.wellenix.events.Analytics;

import org.obroto.alog.ALog;

/**
 * APP 端配置文件
 */
final class AppConfFileConfigStore extends ConfigLoader<NavConfigBean> {
    final Context appContext;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param defVal      默认值
     * @param newFileName 配置文件名
     * @param applicationContext
     */
    AppConfFileConfigStore(Context context, NavConfigBean defVal, String newFileName, Context applicationContext) {
        super(context, defVal, newFileName);
        appContext = applicationContext;
    }

    @Override
    public void onConfigLoaded(NavConfigBean config) {
        ALog.d("SBL_AppConfFileConfig", 4, "应用配置更新了");
        // 在此处理回调
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("dotc.mobi.swift.browser.APP_CONF_FILE_CHANGE"));
        // The version is sent as text under CurrentAppConfigVersion, the same event name that
        // AppConfigStore and NavHomeConfigStore use, so the versions of all these configs land in
        // one event.
        Analytics.trackEvent("CurrentAppConfigVersion", String.valueOf(config.getVersion()));

    }
}
