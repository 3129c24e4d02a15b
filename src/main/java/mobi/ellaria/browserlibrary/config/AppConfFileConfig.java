/*
 * Lazily creates one static loader for app_conf_file_config.json, with an empty NavConfigBean as
 * its default, and exposes its current config and an update request. Each method calls init first.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

/**
 * APP 端配置文件
 */
public class AppConfFileConfig {
    private static ConfigLoader<NavConfigBean> store;

    public static void init(Context context) {
        if (store == null) {
            // Uses the application context because the store lives in a static field for the
            // lifetime of the process.
            Context applicationContext = context.getApplicationContext();
            store = new AppConfFileConfigStore(applicationContext, new NavConfigBean(), "app_conf_file_config.json", applicationContext);
        }
    }

    public static NavConfigBean getConfig(Context context) {
        init(context);
        return store.getConfig();
    }


    public static void reload(Context context) {
        init(context);
        store.requestUpdate();
    }
}
