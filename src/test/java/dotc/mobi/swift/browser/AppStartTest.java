/*
 * Robolectric test of the launcher flow: the browser home appears with its pager, foot bar, nav
 * grid and news view, and a view intent loads its URL into the current tab. A custom WebView
 * shadow records each URL passed to loadUrl, and find locates the visible WebView under a layout.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = AppStartTest.LoadsWebView.class)
public class AppStartTest {
    /** The host's web view, keeping every URL it is asked to load. */
    @Implements(WebView.class)
    public static class LoadsWebView extends ShadowWebView {
        /**
         * There is one list per WebView, since Robolectric gives each instance its own shadow.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calling through keeps ShadowWebView's own tracking, which getLastLoadedUrl relies
            // on.
            super.loadUrl(url);
        }
    }

    @Test
    public void launcherOpensTheBrowserHomeWithNavGridNewsAndFootBarAndAViewIntentLoadsIntoTheCurrentTab() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        assertTrue(browser instanceof SwiftBrowserActivity);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.pager).getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.footbar_views).getVisibility());
        // The foot bar's tab counter reads 1 with a single tab open.
        assertEquals("1", ((TextView) browser.findViewById(R.id.footbar_tv_tabs)).getText().toString());
        GridView grid = browser.findViewById(R.id.gview);
        // The grid's first cell must show the title of the tab manager's first nav item.
        assertEquals(AppManager.getInstance().getTabManager().getNavItems().get(0).mTitle,
                ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        List<String> news = ((LoadsWebView) Shadow.extract(find(browser.findViewById(R.id.webcontent_news)))).loaded;
        // On failure, the message lists every URL the news view loaded.
        assertTrue(news.toString(), news.get(0).contains("/home/news/") && news.get(0).endsWith("?showHead=Y"));

        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        // The visible WebView under the browser layout is the current tab.
        assertEquals(url, shadowOf(find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first WebView that isShown; that needs it and every ancestor to
     * be visible and attached to a window. Returns null when none is found.
     */
    static WebView find(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
