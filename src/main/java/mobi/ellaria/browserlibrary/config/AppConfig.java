/*
 * Static access point to the main app config, read from app_config.json into an AppConfigBean by a
 * lazily created AppConfigStore. Its protocol URL section supplies the server endpoints that
 * AppBizHandler calls and the remote protocol pages. resolveProtocolUrl chooses between that
 * remote page and a bundled asset page, depending on connectivity and on whether the remote value
 * is set.
 */
package mobi.ellaria.browserlibrary.config;

import android.content.Context;
import android.text.TextUtils;

import com.util.NetworkUtils;

import mobi.ellaria.browserlibrary.AssetUrls;
import mobi.ellaria.browserlibrary.config.loader.ConfigLoader;
import mobi.ellaria.browserlibrary.config.jsonbean.AppConfigBean;

/**
 * 仓库
 */
public class AppConfig {
    private static ConfigLoader<AppConfigBean> store;

    public static void init(Context context) {
        if (store == null) {
            Context applicationContext = context.getApplicationContext();
            store = new AppConfigStore(applicationContext,
                    new AppConfigBean(), "app_config.json", applicationContext);
        }
    }

    /**
     * Makes sure the store exists, then calls its enableExternal; save does the same with
     * disableExternal.
     */
    public static void load(Context context) {
        init(context);
        store.enableExternal();
    }

    public static void save(Context context) {
        init(context);
        store.disableExternal();
    }

    public static AppConfigBean getConfig(Context context) {
        init(context);
        return store.getConfig();
    }

    public static void reload(Context context) {
        init(context);
        store.requestUpdate();
    }

    /**
     * 获取app的协议url
     *
     * @param context
     * @param key     帮助 about 版本&协议
     */
    public static String resolveProtocolUrl(Context context, ProtocolPage key) {
        // First picks the bundled fallback page for the key, and the default branch leaves the
        // fallback empty.
        String defaulturl = "";
        String url = "";
        switch (key) {
            case HELP:
                defaulturl = AssetUrls.helpPage;
                break;
            case ABOUNT:
                defaulturl = AssetUrls.helpPage;
                break;
            case AGREEMENT:
                defaulturl = AssetUrls.privacyPage;
                break;
            case PRIVACY:
                defaulturl = AssetUrls.termsPage;
                break;
            case DEFAULTSET:
                defaulturl = AssetUrls.indexPage;
                break;
            default:
                defaulturl = "";
        }
        // Reads the remote URL for the key from the current config only when online; when offline
        // it goes straight to the fallback.
        if (NetworkUtils.isNetworkAvailable(context)) {
            switch (key) {
                case HELP:
                    url = AppConfig.getConfig(context).getProtocolUrl().getHelp();
                    break;
                case ABOUNT:
                    url = AppConfig.getConfig(context).getProtocolUrl().getAbout();
                    break;
                case AGREEMENT:
                    url = AppConfig.getConfig(context).getProtocolUrl().getPrivacy();
                    break;
                case PRIVACY:
                    url = AppConfig.getConfig(context).getProtocolUrl().getUserAgreement();
                    break;
                case DEFAULTSET:
                    url = AppConfig.getConfig(context).getProtocolUrl().getDefaultset();
                    break;
                default:
                    url = "";
            }
        } else {
            url = defaulturl;
        }
        // An empty or null remote value also falls back: online with an empty help URL in the
        // config, HELP resolves to AssetUrls.helpPage.
        if (TextUtils.isEmpty(url)) {
            url = defaulturl;
        }
        return url;
    }
}
