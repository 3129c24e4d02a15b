/*
 * Lazily created static holder for the navigation home config in nav_home_config.json. After init,
 * getConfig returns the loader's current NavConfigBean and reload requests an update.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

/**
 * 导航 home页面配置
 */
public class NavHomeConfig {
    private static ConfigLoader<NavConfigBean> store;

    public static void init(Context context) {
        // Creates the store only on the first call; contexts passed on later calls are ignored.
        if (store == null) {
            Context applicationContext = context.getApplicationContext();
            store = new NavHomeConfigStore(applicationContext, new NavConfigBean(), "nav_home_config.json", applicationContext);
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
