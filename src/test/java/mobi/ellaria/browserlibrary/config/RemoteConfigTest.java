/*
 * Checks the six remote configurations. On first access each loads at version 1 and announces
 * itself with a local broadcast. Calling reload fetches version 2 from the test server, and each
 * config announces again. It also confirms that a refreshed config is cached in the files dir, and
 * that a fetch for a type the server does not know ends in the error callback. The receiver
 * counting change actions is registered before the first getConfig, so no announcement is missed.
 */
package mobi.ellaria.browserlibrary.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.config.net.ConfigFetcher;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void configsLoadThenReloadFromTheServerAndAnnounceIt() throws Exception {
        Context app = backend.app;
        List<String> changes = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        // Each action is built from the config name, e.g. APP_CONFIG gives
        // dotc.mobi.swift.browser.APP_CONFIG_CHANGE.
        for (String name : new String[]{"APP_CONFIG", "UPGRADE_CONFIG", "APP_CONF_FILE", "ADD_URL_CONFIG", "NAV_HOME_CONFIG", "HOME_CONFIG_FILE"}) {
            filter.addAction("dotc.mobi.swift.browser." + name + "_CHANGE");
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent.getAction());
            }
        }, filter);

        // The app config comes from the files dir (it points at the server), the others from assets.
        assertTrue(AppConfig.getConfig(app).getProtocolUrl().getConfigPath().startsWith(backend.server.baseUrl()));
        int[] versions = {UpgradeConfig.getConfig(app).getVersion(), AppConfFileConfig.getConfig(app).getVersion(),
                AddUrlConfig.getConfig(app).getVersion(), NavHomeConfig.getConfig(app).getVersion(), HomeConfig.getConfig(app).getVersion()};
        // Arrays.toString lets one assertion check all five versions at once.
        assertEquals("[1, 1, 1, 1, 1]", java.util.Arrays.toString(versions));
        // Six changes, one per config, AppConfig's included, come from the accesses above.
        Backend.waitFor(() -> changes.size() == 6);

        // Cleared so the next wait counts only the reload announcements.
        changes.clear();
        AppConfig.reload(app);
        UpgradeConfig.reload(app);
        AppConfFileConfig.reload(app);
        AddUrlConfig.reload(app);
        NavHomeConfig.reload(app);
        HomeConfig.reload(app);
        Backend.waitFor(() -> changes.size() == 6);
        assertEquals(2, AppConfig.getConfig(app).getVersion());
        assertEquals(2, UpgradeConfig.getConfig(app).getVersion());
        assertEquals(2, HomeConfig.getConfig(app).getVersion());
        // The feedback URL pointing at the server shows the reloaded app config took its protocol
        // entries from the server.
        assertTrue(AppConfig.getConfig(app).getProtocolUrl().getFeedback().startsWith(backend.server.baseUrl()));
        // NavHomeConfig's version is checked on disk rather than in memory, which shows the reload
        // was written to nav_home_config.json.
        String cached = new String(Files.readAllBytes(new File(app.getFilesDir(), "nav_home_config.json").toPath()), "UTF-8");
        assertEquals(2, new JSONObject(cached).getInt("version"));

        // A type the server does not know is refused.
        boolean[] refused = {false};
        // file_ver=0 is older than any version, so a known type would answer with data. The
        // refusal therefore comes from the type alone.
        new ConfigFetcher(app).fetchConfig(AppConfig.getConfig(app).getProtocolUrl().getConfigPath() + "?type=news&file_ver=0",
                new Callback<String>() {
                    public void onSuccess(String result) {
                    }

                    public void onError(String message) {
                        refused[0] = true;
                    }
                });
        Backend.waitFor(() -> refused[0]);
    }
}
