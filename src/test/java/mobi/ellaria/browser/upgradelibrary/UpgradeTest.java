/*
 * Exercises the upgrade library's scheduling and version check against the test server. A
 * CheckVersionTask run sets the next background check and starts the silent-upgrade service. Two
 * checkVersion calls then follow: the first sees a version list that offers only the installed
 * version, and the second sees no list at all.
 */
package mobi.ellaria.browser.upgradelibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void backgroundCheckIsScheduledThenNoNewerVersionThenAnError() throws Exception {
        Application app = backend.app;
        int installed = AppInfo.getInstance(app).getVersionCode();
        // Due now; the next check is time_backgroud_interval (43200 s) ahead. (The silent check and
        // the apk it fetches: UpgradeFeedbackTest.)
        new CheckVersionTask().run();
        // 43200 s is 12 hours. The 60000 ms tolerance absorbs the time between the task reading
        // the clock and this line reading it.
        assertEquals(System.currentTimeMillis() + 43200 * 1000L, UpgradeSettings.getNextCheckVersionTime(app), 60000);
        assertEquals("ACTION_SLIENT_UPGRADE", shadowOf(app).getNextStartedService().getAction());

        List<Object> results = new ArrayList<>();
        UpgradeCallback callback = new UpgradeCallback() {
            public void onMessage(String message) {
                results.add("error");
            }

            public void onVersionChecked(boolean hasNewVersion, boolean show, SystemProtocol.CheckNewVersion version) {
                results.add(hasNewVersion);
            }
        };
        // Offering exactly the installed version code means nothing newer exists, so the first
        // callback result is false.
        backend.write(backend.file("version.json"), "[{\"version\":" + installed + ",\"file\":\"SwiftBrowser-2.apk\",\"from\":false}]");
        UpgradeManager.getInstance(app).checkVersion(callback);
        Backend.waitFor(() -> results.size() == 1);
        // With the list gone the second check fails and onMessage records "error". The results
        // list keeps call order, which the final string relies on.
        backend.file("version.json").delete();
        UpgradeManager.getInstance(app).checkVersion(callback);
        Backend.waitFor(() -> results.size() == 2);
        assertEquals("[false, error]", results.toString());
    }
}
