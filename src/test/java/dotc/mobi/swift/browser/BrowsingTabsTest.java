/*
 * Robolectric tests for the tabs page and the foot bar's back, forward, home and refresh. tap
 * finds whichever foot bar is on screen, the page's or the home screen's, by whether the pager is
 * shown; count reads the tab total from the home foot bar; card finds a tab's card on the tabs
 * page by walking the view tree and sorting by position. shown reports the current tab's last
 * loaded URL, or "home" while no page shows, so navigation asserts compare plain strings. The
 * Loads shadow counts loadUrl calls so the refresh test can see one extra load.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.activity.AdvancedSettingsActivity;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Tabs (the tabs page of the foot bar) and the foot bar's back, forward, home and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class BrowsingTabsTest {
    /**
     * The rule's server serves the pages page builds addresses for.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Each test assigns it first; every helper below reads it.
     */
    private Activity browser;

    private String page(String type) {
        return backend.server.baseUrl() + "/resource/getHtml?type=" + type;
    }

    /** The tab count on the home screen's foot bar. */
    private String count() {
        // Read through footbar_views, the home screen's bar, whichever screen is showing.
        return ((TextView) browser.findViewById(R.id.footbar_views).findViewById(R.id.footbar_tv_tabs)).getText().toString();
    }

    private View pager() {
        return browser.findViewById(R.id.browser_view_layout);
    }

    /** The foot bar on screen: the page's while a page shows, else the home screen's. */
    private void tap(int button) {
        // isShown is true only while the pager and all its ancestors are visible, which is how a
        // showing page is told apart from home. The 100 ms idle lets the tap's posted work run.
        View bar = pager().isShown() ? pager().findViewById(R.id.footbar_view) : browser.findViewById(R.id.footbar_views);
        bar.findViewById(button).performClick();
        idle(100);
    }

    /** The address of the page the current tab shows. */
    private String shown() {
        // Falls back to the string "home" when no page shows, so asserts can compare it like a
        // URL.
        return pager().isShown() ? shadowOf(((BrowserViewPager) pager()).getCurrentCustumWebView().getWebView()).getLastLoadedUrl() : "home";
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first: adds the view itself when its id matches, then each child in order; a
     * non-ViewGroup ends the loop at once. Returns found, which also holds the results.
     */
    private static List<View> all(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /** A view of a tab's card on the tabs page: the cards stand left to right in tab order. */
    private View card(int tab, int id) {
        // Every card's mutil_sites_scroll under new_main_view, in tree order.
        List<View> cards = all(browser.findViewById(R.id.new_main_view), R.id.mutil_sites_scroll, new ArrayList<>());
        // Sorted by the parent's left edge: parents at 0, 300 and 600 make index 1 the middle
        // card.
        cards.sort((a, b) -> ((View) a.getParent()).getLeft() - ((View) b.getParent()).getLeft());
        return cards.get(tab).findViewById(id);
    }

    @Test
    public void newTabsOpenUpToSixAndTheCountFollows() {
        browser = StartApp.launch().get();
        // A fresh launch shows one tab.
        assertEquals("1", count());
        // Adds tabs two to six, checking the count after each, each through the tabs page and its
        // add button.
        for (int n = 2; n <= 6; n++) {
            tap(R.id.footbar_ibtn_tabs);
            browser.findViewById(R.id.mutil_sites_ibtn_add).performClick();
            idle(500);
            assertEquals(String.valueOf(n), count());
        }
        tap(R.id.footbar_ibtn_tabs);
        // A seventh add is refused with the max-tabs toast and the count stays at 6.
        browser.findViewById(R.id.mutil_sites_ibtn_add).performClick();
        idle(500);
        assertEquals(browser.getString(R.string.max_tabs_num), ShadowToast.getTextOfLatestToast());
        assertEquals("6", count());
    }

    @Test
    public void aTappedTabShowsItsPageAndAClosedTabLeavesTheCount() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        browser = controller.get();
        StartApp.view(controller, page("help"));
        // Viewing the help page leaves two tabs.
        assertEquals("2", count());
        tap(R.id.footbar_ibtn_tabs);
        browser.findViewById(R.id.mutil_sites_ibtn_add).performClick();
        idle(500);
        // A new tab shows the home screen, so the pager is hidden.
        assertFalse(pager().isShown());

        tap(R.id.footbar_ibtn_tabs);
        // Card 1 is the help tab; a down and up at one point is a tap on its scroll view.
        View help = card(1, R.id.mutil_sites_scroll);
        long t = SystemClock.uptimeMillis();
        help.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        help.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 100, 0));
        idle(500);
        assertTrue(pager().isShown());
        assertEquals(page("help"), shown());

        tap(R.id.footbar_ibtn_tabs);
        // Closing card 0 takes three tabs down to 2.
        card(0, R.id.view_multi_close).performClick();
        idle(600);
        assertEquals("2", count());
    }

    @Test
    public void aRestoredSessionShowsItsTabCountOnTheHomeFootBar() {
        // Clicks the restore-tabs checkbox on the advanced settings screen before the first
        // session.
        Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get().findViewById(R.id.cbRestoreTabs).performClick();
        ActivityController<? extends Activity> controller = StartApp.launch();
        StartApp.view(controller, page("help"));
        StartApp.view(controller, page("about"));
        // Ending the activity's life cycle ends the session that the next launch restores.
        controller.pause().stop().destroy();

        browser = StartApp.launch().get();
        assertEquals("2", count());
        tap(R.id.footbar_ibtn_tabs);
        // The tabs page must hold as many cards as the restored count.
        assertEquals(2, all(browser.findViewById(R.id.new_main_view), R.id.mutil_sites_scroll, new ArrayList<>()).size());
    }

    /** Counts the pages a web view loads. */
    @Implements(WebView.class)
    public static class Loads extends ShadowWebView {
        /**
         * Incremented by each loadUrl on this web view; read through Shadow.extract.
         */
        int count;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            count++;
            // Delegates so the shadow still records the last loaded URL that shown reads.
            super.loadUrl(url);
        }
    }

    /** The user taps a link to url on the page the current tab shows. */
    private void link(String url) {
        // The hit-test result marks the tap as on an anchor to url before the client decides.
        WebView tab = ((BrowserViewPager) pager()).getCurrentCustumWebView().getWebView();
        shadowOf(tab).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        // false from the client means the app does not take the URL, so the web view loads it as a
        // real one would.
        if (!shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, url)) {
            tab.loadUrl(url); // the web view loads it itself
        }
        idle(500);
    }

    @Test
    @Config(shadows = Loads.class)
    public void theFootBarGoesBackForwardHomeAndRefreshes() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        browser = controller.get();
        StartApp.view(controller, page("help"));
        link(page("about"));
        link(page("terms"));
        assertEquals(page("terms"), shown());
        tap(R.id.footbar_ibtn_back);
        assertEquals(page("about"), shown());
        tap(R.id.footbar_ibtn_back);
        // Two backs from terms pass about and end at home, not at help.
        assertEquals("home", shown());
        tap(R.id.footbar_ibtn_forward);
        assertEquals(page("about"), shown());
        tap(R.id.footbar_ibtn_forward);
        assertEquals(page("terms"), shown());
        tap(R.id.footbar_ibtn_home);
        assertEquals("home", shown());
        // Home keeps forward history: one forward returns to terms.
        tap(R.id.footbar_ibtn_forward);
        assertEquals(page("terms"), shown());

        Loads tab = Shadow.extract(((BrowserViewPager) pager()).getCurrentCustumWebView().getWebView());
        // Loads so far, taken before the menu is opened.
        int loads = tab.count;
        tap(R.id.footbar_ibtn_more);
        GridView menu = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Item 5 on the menu's first page must reload: exactly one more loadUrl, still of terms.
        menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 5);
        assertEquals(loads + 1, tab.count);
        assertEquals(page("terms"), shown());
    }
}
