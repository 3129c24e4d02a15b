package mobi.ellaria.browser.upgradelibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void backgroundCheckFindsNewerVersionThenNoneThenAnError() throws Exception {
        Application app = backend.app;
        int installed = AppInfo.getInstance(app).getVersionCode();
        backend.write(backend.file("version.json"), "[{\"version\":" + (installed + 1) + ",\"file\":\"SwiftBrowser-2.apk\",\"from\":false}]");
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);

        // Due now; the next check is time_backgroud_interval (43200 s) ahead.
        new CheckVersionTask().run();
        assertEquals(System.currentTimeMillis() + 43200 * 1000L, UpgradeSettings.getNextCheckVersionTime(app), 60000);
        Intent silent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpgradeService.class, silent).create().get().onHandleIntent(silent);
        Backend.waitFor(() -> UpgradeSettings.getApkDownloadId(app) != -1);
        assertEquals(String.valueOf(installed + 1), UpgradeManager.getInstance(app).loadVersion().version);
        DownloadManager.Request apk = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(UpgradeSettings.getApkDownloadId(app));
        assertEquals(backend.server.baseUrl() + "/apk/SwiftBrowser-2.apk", shadowOf(apk).getUri().toString());

        List<Object> results = new ArrayList<>();
        UpgradeCallback callback = new UpgradeCallback() {
            public void onMessage(String message) {
                results.add("error");
            }

            public void onVersionChecked(boolean hasNewVersion, boolean show, SystemProtocol.CheckNewVersion version) {
                results.add(hasNewVersion);
            }
        };
        backend.write(backend.file("version.json"), "[{\"version\":" + installed + ",\"file\":\"SwiftBrowser-2.apk\",\"from\":false}]");
        UpgradeManager.getInstance(app).checkVersion(callback);
        Backend.waitFor(() -> results.size() == 1);
        backend.file("version.json").delete();
        UpgradeManager.getInstance(app).checkVersion(callback);
        Backend.waitFor(() -> results.size() == 2);
        assertEquals("[false, error]", results.toString());
    }
}
