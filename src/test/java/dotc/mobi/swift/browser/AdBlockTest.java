/*
 * Robolectric tests of ad blocking in the browser tab. The tab's WebViewClient must answer
 * requests to a listed domain with an empty response while the setting is on, and let them through
 * while it is off. One test reaches the on state by tapping the settings switch, the other by
 * storing the setting before launch.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import backend.Backend;

import dotc.mobi.swift.browser.activity.SettingsActivity;
import dotc.mobi.swift.browser.helper.AdblockManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AdBlockTest {
    /**
     * The host is written in mixed case, and the tests still expect it to be blocked.
     */
    private static final String AD = "http://DoubleClick.net/ad.js";

    @Test
    public void aHostsDomainGetsAnEmptyAnswerWhileAdBlockIsOnAndLoadsWhileOff() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        WebView tab = tab(controller);
        WebViewClient client = shadowOf(tab).getWebViewClient();
        // null lets the WebView load the request itself; with blocking off, nothing is
        // intercepted.
        assertNull(client.shouldInterceptRequest(tab, AD));

        PageToolsTest.menu(controller.get().findViewById(R.id.footbar_view), R.drawable.menu_set);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        settings.findViewById(R.id.rAdBlock).performClick();
        Backend.waitFor(() -> client.shouldInterceptRequest(tab, AD) != null);
        WebResourceResponse blocked = client.shouldInterceptRequest(tab, AD);
        // read() returning -1 at once means the blocking response has an empty body.
        assertEquals(-1, blocked.getData().read());
        // The test server's own page passes, and so does a data: URL whose text merely contains
        // the domain, so matching is not a plain substring search over the URL.
        assertNull(client.shouldInterceptRequest(tab, HostApp.server.baseUrl() + "/resource/getHtml?type=help"));
        assertNull(client.shouldInterceptRequest(tab, "data:text/html,doubleclick.net"));

        // A second click turns blocking off, and the next request already passes without waiting.
        settings.findViewById(R.id.rAdBlock).performClick();
        assertNull(client.shouldInterceptRequest(tab, AD));
    }

    @Test
    public void withAdBlockStoredOnTheListIsLoadedAtStart() throws Exception {
        // Emptying the static domain list first shows that launch loads it again.
        AdblockManager.blockedDomains.clear();
        AppSettings.getInstance().setAdBlock(true);
        ActivityController<? extends Activity> controller = StartApp.launch();
        WebView tab = tab(controller);
        Backend.waitFor(() -> shadowOf(tab).getWebViewClient().shouldInterceptRequest(tab, AD) != null);
    }

    private static WebView tab(ActivityController<? extends Activity> controller) {
        StartApp.view(controller, HostApp.server.baseUrl() + "/resource/getHtml?type=help");
        return AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
    }
}
