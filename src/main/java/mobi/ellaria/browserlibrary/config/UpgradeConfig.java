/*
 * Static access point to the upgrade config, read from upgrade_config.json into an
 * UpgradeConfigBean by a lazily created UpgradeConfigStore. Each method first runs init, so no
 * call order is needed. load and save toggle the store through enableExternal and disableExternal.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.UpgradeConfigBean;

public class UpgradeConfig {
    private static ConfigLoader<UpgradeConfigBean> store;

    public static void init(Context context) {
        if (store == null) {
            Context applicationContext = context.getApplicationContext();
            store = new UpgradeConfigStore(applicationContext,
                    new UpgradeConfigBean(), "upgrade_config.json", applicationContext);
        }
    }

    /**
     * Same pairing as AppConfig.load: makes sure the store exists, then calls enableExternal.
     */
    public static void load(Context context) {
        init(context);
        store.enableExternal();
    }

    public static void save(Context context) {
        init(context);
        store.disableExternal();
    }

    public static UpgradeConfigBean getConfig(Context context) {
        init(context);
        return store.getConfig();
    }

    public static void reload(Context context) {
        init(context);
        store.requestUpdate();
    }

}
