package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.ui.fragment.SearchHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class OmniboxTest {

    @Test
    public void searchWordsGoToTheEngineAndIntoSearchHistoryAndAnAddressLoadsAsItIs() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        // The engine URL is the prefix the query is appended to, as the first assertion shows.
        String engine = AppManager.getInstance().getTabManager().getCurrentEngine().mUrl;

        browser.findViewById(R.id.rlTitle).performClick();
        search(controller, null, "cats and dogs");
        // Spaces in the typed words become + in the query.
        assertEquals(engine + "cats+and+dogs", loaded(browser));

        browser.findViewById(R.id.rlTitle).performClick();
        search(controller, "cats and dogs", "www.example.com");
        assertEquals("http://www.example.com", loaded(browser));

        // The history's view is destroyed and made again: the new list still shows the history.
        browser.findViewById(R.id.rlTitle).performClick();
        ActivityController<SearchPageActivity> page = Robolectric.buildActivity(SearchPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FragmentManager fragments = page.get().getSupportFragmentManager();
        // Detaching and reattaching SearchHistoryFragment with commitNow destroys and rebuilds its
        // view right away, before the check below.
        for (Fragment history : fragments.getFragments()) {
            if (history instanceof SearchHistoryFragment) {
                fragments.beginTransaction().detach(history).commitNow();
                fragments.beginTransaction().attach(history).commitNow();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page.get().findViewById(R.id.slide_tabs_vp)).contains("www.example.com"));
        page.pause().stop().destroy();
    }

    @Test
    public void theSearchPageOpenedFromTheBrowserShowsTheCurrentAddress() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        WebView tab = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        // Page events are fired by hand because Robolectric raises none; afterwards the omnibox is
        // expected to hold this URL.
        shadowOf(tab).getWebViewClient().onPageStarted(tab, url, null);
        shadowOf(tab).getWebViewClient().onPageFinished(tab, url);
        View omnibox = PageToolsTest.shown(controller.get().getWindow().getDecorView(), R.id.UrlText);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point act as a tap on the shown omnibox.
        omnibox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        omnibox.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap starts exactly one activity, since the queue is empty once its intent is taken.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<SearchPageActivity> page = Robolectric.buildActivity(SearchPageActivity.class, next).setup();
        assertEquals(url, ((TextView) page.get().findViewById(R.id.search_edit_content)).getText().toString());
        page.pause().stop().destroy();
    }

    /**
     * On the search page just opened: checks the history shown holds shown, types text and taps its
     * button. The page is then closed, so its suggestion threads' late answers lay out no window.
     */
    private static void search(ActivityController<? extends Activity> controller, String shown, String text) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SearchPageActivity> pageController = Robolectric.buildActivity(SearchPageActivity.class, next).setup();
        Activity page = pageController.get();
        if (shown != null) {
            assertTrue(texts(page.findViewById(R.id.slide_tabs_vp)).contains(shown));
        }
        ((TextView) page.findViewById(R.id.search_edit_content)).setText(text);
        page.findViewById(R.id.search_btn_operator).performClick();
        pageController.pause().stop().destroy();
        // The intent started by the search button is delivered to the running browser, and idle()
        // lets it load.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loaded(Activity browser) {
        return shadowOf(AppStartTest.find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl();
    }

    /**
     * Joins the texts of shown TextViews depth-first, one per line, so contains also matches text
     * within a longer entry.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
