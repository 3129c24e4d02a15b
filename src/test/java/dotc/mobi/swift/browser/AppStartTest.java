package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheBrowserHomeAndAViewIntentLoadsIntoTheCurrentTab() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        assertTrue(browser instanceof SwiftBrowserActivity);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.pager).getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.footbar_views).getVisibility());

        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        assertEquals(url, shadowOf(find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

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
