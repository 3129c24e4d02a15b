/*
 * Loader for the main app config. After each load with a non-null config, it broadcasts
 * APP_CONFIG_CHANGE locally. When the config also has a consts section, it sets the Analytics
 * sample rate and reports the config version.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.AppConfigBean;

import com.wellenix.events.Analytics;

import org.obroto.alog.ALog;

final class AppConfigStore extends ConfigLoader<AppConfigBean> {
    /**
     * Application context used to get the LocalBroadcastManager.
     */
    final Context appContext;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param defVal      默认值
     * @param newFileName 配置文件名
     * @param applicationContext
     */
    AppConfigStore(Context context, AppConfigBean defVal, String newFileName, Context applicationContext) {
        super(context, defVal, newFileName);
        appContext = applicationContext;
    }

    @Override
    public void onConfigLoaded(AppConfigBean config) {
        // 在此处理回调
        ALog.d("SBL_AppConfig", 4, "应用配置更新了");
        // A null config produces only the log line, with no broadcast and no Analytics calls.
        if(config != null) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("dotc.mobi.swift.browser.APP_CONFIG_CHANGE"));
            // 在此处理回调
            if (config.getConsts() != null) {
                //埋点
                Analytics.setSampleRate(config.getConsts().getReport_sample_rate().intValue());
                // The version is reported only when consts is present.
                Analytics.trackEvent("CurrentAppConfigVersion", String.valueOf(config.getVersion()));
            }
        }
    }
}
