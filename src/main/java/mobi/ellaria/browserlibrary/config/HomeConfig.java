/*
 * Lazily created static holder for the H5 home page config in h5_home_config.json, parsed into a
 * NavConfigBean. getConfig and reload both call init first, so the first call from any context
 * creates the store.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

//home页面配置
public class HomeConfig {
    private static ConfigLoader<NavConfigBean> store;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        if (store == null) {
            Context applicationContext = context.getApplicationContext();
            // Passes the application context twice: once to the loader and once for the broadcast.
            store = new HomeConfigStore(applicationContext, new NavConfigBean(), "h5_home_config.json", applicationContext);
        }
    }

    /**
     * 获取配置
     */
    public static NavConfigBean getConfig(Context context) {
        init(context);
        return store.getConfig();
    }

    /**
     * 刷新配置
     */
    public static void reload(Context context) {
        init(context);
        store.requestUpdate();
    }


}
