/*
 * Static, lazily created holder for the add-URL page config, loaded from add_url_config.json into
 * a NavConfigBean. Every accessor calls init first, so callers need no setup order. getConfig
 * returns the store's current bean and reload asks the store to update.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

public class AddUrlConfig {
    private static ConfigLoader<NavConfigBean> store;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        if (store == null) {
            // The application context keeps the static store from holding a shorter-lived context.
            Context applicationContext = context.getApplicationContext();
            store = new AddUrlConfigStore(applicationContext, new NavConfigBean(), "add_url_config.json", applicationContext);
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
