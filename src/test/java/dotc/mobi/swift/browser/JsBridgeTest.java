/*
 * Calls the home page's JavaProxy bridge object directly from the test and checks what the app
 * does in response. It covers requests answered by loading a test(...) script into the home
 * WebView, data saved across launches, shortcuts added to the home grid, and screens started by
 * the page. Each home() call launches the app again and records the new activity and home WebView
 * in fields, which the helpers read.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.activity.AddCityActivity;
import dotc.mobi.swift.browser.activity.AddNavActivity;
import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;
import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.activity.SettingsActivity;
import dotc.mobi.swift.browser.jsbridge.JsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A home page's calls through its JavaProxy bridge, standing in for the page's script. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class JsBridgeTest {
    /**
     * Files written through this rule are served under backend.server.baseUrl(), which the request
     * test fetches.
     */
    @Rule
    public Backend backend = new Backend();

    private Activity browser;
    private WebView home;

    private JsBridge home() {
        browser = StartApp.launch().get();
        home = AppStartTest.find(browser.findViewById(R.id.webcontent_news));
        return (JsBridge) shadowOf(home).getJavascriptInterface("JavaProxy");
    }

    private String answer(String id) throws InterruptedException {
        // Waits until the home WebView's last loaded URL is a call to test whose text begins with
        // id, then returns it.
        Backend.waitFor(() -> shadowOf(home).getLastLoadedUrl().startsWith("javascript:test(" + id));
        return shadowOf(home).getLastLoadedUrl();
    }

    @Test
    public void aPageRequestHandsThePageItsAnswerOrItsFailure() throws Exception {
        JsBridge page = home();
        backend.write(backend.file("files/answer.json"), "{\"city\":\"O'Hare\"}");
        page.jsGet(backend.server.baseUrl() + "/files/answer.json", "{\"Accept\":\"application/json\"}", 7, 1);
        // The answer is test(id, number, body), with the body as a string literal: its double
        // quotes are backslash-escaped, and the single quote in O'Hare passes unchanged.
        assertEquals("javascript:test(7, 1, \"{\\\"city\\\":\\\"O'Hare\\\"}\");", answer("7"));

        page.jsPost(backend.server.baseUrl() + "/files/answer.json", "", "q=1", 8, 2);
        assertEquals("javascript:test(8, 2, \"{\\\"city\\\":\\\"O'Hare\\\"}\");", answer("8"));

        page.jsPost(backend.server.baseUrl() + "/files/none.json", "", "q=1", 9, 2);
        // A request to a file that does not exist answers with the string onFailure in place of a
        // body.
        assertEquals("javascript:test(9, 2, \"onFailure\");", answer("9"));
    }

    @Test
    public void dataAPageSavesIsThereAfterTheNextStart() {
        home().jsSaveData("city", "Oslo");
        // Each home() is a new launch, so the value read here was saved during the launch before;
        // by the assertion below, an unknown key reads back empty.
        assertEquals("Oslo", home().jsGetData("city"));
        assertEquals("", home().jsGetData("other"));
    }

    @Test
    public void aSiteAddedFromThePageShowsInTheHomeGridOnce() {
        JsBridge page = home();
        String url = backend.server.baseUrl() + "/files/site.html";
        assertFalse(page.hasAdd(url));
        assertTrue(page.addShortcut("My Site", url, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.hasAdd(url));
        // A second add of the same URL is refused, and the grid shows the title once.
        assertFalse(page.addShortcut("My Site", url, ""));
        assertEquals(1, count(browser.findViewById(R.id.gview), "My Site"));
    }

    @Test
    public void thePageOpensTheAppsScreens() {
        JsBridge page = home();
        opens(page::enterToSearch, SearchPageActivity.class);
        opens(page::gotoBookMarke, AddNavActivity.class);
        opens(page::enterToAddCity, AddCityActivity.class);
        opens(page::goToSettings, SettingsActivity.class);
        opens(page::goToDownLoad, DownLoadInfoActivity.class);

        // Opening a news item shows the nav layout, whose WebView loads the details page for
        // article 42.
        page.openNewsDetail("42");
        shadowOf(Looper.getMainLooper()).idle();
        View nav = browser.findViewById(R.id.nav_view_layout);
        assertTrue(nav.isShown());
        assertTrue(shadowOf(AppStartTest.find(nav)).getLastLoadedUrl().endsWith("details.html?article_id=42"));
    }

    private static void opens(Runnable call, Class<?> screen) {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes and consumes the oldest started intent that has not been checked yet, and compares
        // its component with the expected screen.
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static int count(View view, String text) {
        // Counts matching TextViews whether or not they are shown.
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }
}
