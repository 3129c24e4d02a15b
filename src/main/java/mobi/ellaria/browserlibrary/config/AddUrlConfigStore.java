/*
 * Config loader for the add-URL config. Whenever a config is loaded, it sends a local broadcast
 * with the ADD_URL_CONFIG_CHANGE action so that receivers in the same process can refresh.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

final class AddUrlConfigStore extends ConfigLoader<NavConfigBean> {
    final Context appContext;

    AddUrlConfigStore(Context context, NavConfigBean defVal, String newFileName, Context appContext) {
        super(context, defVal, newFileName);
        this.appContext = appContext;
    }

    /**
     * The loaded config is not read here; the Intent carries only the action, and listeners read
     * the values through AddUrlConfig.getConfig.
     */
    @Override
    public void onConfigLoaded(NavConfigBean config) {
        // 在此处理回调
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("dotc.mobi.swift.browser.ADD_URL_CONFIG_CHANGE"));

    }
}
