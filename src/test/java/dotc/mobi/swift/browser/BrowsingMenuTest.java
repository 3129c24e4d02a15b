/*
 * Robolectric tests that open the help page from the test backend in a tab, pick toggles on the
 * second page of the foot bar's "more" menu, and check what each toggle changes: the stored
 * setting, bar visibility, window brightness, history records and image blocking. Every test calls
 * open first, which fills the browser and pager fields that menu and the assertions read. menu
 * drains the main looper after its click, so posted UI work has run before the caller asserts. The
 * video test skips the menu and calls the tab's web chrome client directly, then plays the page's
 * ended callback through the registered JavaScript interface.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;

import backend.Backend;

import dotc.mobi.swift.browser.activity.ModeSwitchActivity;
import dotc.mobi.swift.browser.jsbridge.BaseJavaScriptInterface;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The foot bar menu's toggles (second page of "more") on a page open in a tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class BrowsingMenuTest {
    /**
     * Supplies backend.server, whose base URL every page address here is built from, and
     * Backend.waitFor, which the history check polls with.
     */
    @Rule
    public Backend backend = new Backend();

    // positions on the menu's second page
    private static final int NIGHT = 0, NO_HISTORY = 1, NO_PICTURE = 2, FULL_SCREEN = 3;

    /**
     * Set by open and null before it, so open must run before menu or any view lookup.
     */
    private Activity browser;
    /**
     * The tab's browser_view_layout; bar lookups are scoped to it so they find the page's bars.
     */
    private View pager;

    /**
     * Launches the app, views the help page, records the activity and pager, and returns the web
     * view that AppStartTest.find locates inside the pager.
     */
    private WebView open() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        browser = controller.get();
        StartApp.view(controller, backend.server.baseUrl() + "/resource/getHtml?type=help");
        pager = browser.findViewById(R.id.browser_view_layout);
        return AppStartTest.find(pager);
    }

    /** Taps "more" on the page's foot bar, turns the menu to its second page and taps an item. */
    private void menu(int position) {
        // getLatestPopupWindow below depends on this click having shown the newest popup.
        pager.findViewById(R.id.footbar_ibtn_more).performClick();
        ViewGroup root = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The three events share down time t, so they form one gesture: x runs 300, 200, 100 at y
        // 40, a 200-pixel leftward drag that turns the menu to its second page.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 40, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 40, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 40, 0));
        // The first child of the popup's content, cast to GridView, is the grid the position
        // constants index into.
        GridView grid = (GridView) root.getChildAt(0);
        // performItemClick needs a view, so a fresh one is built from the adapter; both the
        // position and the id passed are the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullScreenHidesTheBarsADragDownShowsThemAndLeavingItKeepsThem() {
        WebView tab = open();
        menu(FULL_SCREEN);
        assertTrue(AppSettings.getInstance().isFullscreen());
        assertEquals(View.GONE, pager.findViewById(R.id.appbar).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.footbar_view).getVisibility());

        // A downward drag of 400 pixels (y 500 to 900) brings the foot bar back while full screen
        // is still on.
        drag(tab, 400);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.footbar_view).getVisibility());
        // A second tap turns the setting off; the upward drag that follows must not hide the bars
        // again.
        menu(FULL_SCREEN);
        assertFalse(AppSettings.getInstance().isFullscreen());
        drag(tab, -400);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.appbar).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.footbar_view).getVisibility());
    }

    /**
     * Sends only a down and an up, 100 ms apart at x 100, from y 500 to 500 + dy: positive dy
     * drags down, negative drags up.
     */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFullscreenVideoLeavesFullScreenWhenThePageSaysItEnded() {
        WebView tab = open();
        FrameLayout video = new FrameLayout(browser);
        // The callback does nothing; the test checks the app's own reaction to the custom view.
        shadowOf(tab).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
            }
        });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        assertEquals(View.GONE, pager.findViewById(R.id.footbar_view).getVisibility());
        assertTrue(video.isAttachedToWindow());
        // The tab must have been given a javascript URL that calls JavaProxy.notifyVideoEnd, the
        // hook the page uses for the ended event.
        assertTrue(shadowOf(tab).getLastLoadedUrl().contains("JavaProxy.notifyVideoEnd()"));

        // the page's script: the video's ended event
        ((BaseJavaScriptInterface) shadowOf(tab).getJavascriptInterface("JavaProxy")).notifyVideoEnd();
        // Runs whatever notifyVideoEnd posted to the main thread before the restored state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isAttachedToWindow());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.footbar_view).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.header_bar).getVisibility());
    }

    @Test
    public void nightModeDimsTheScreenToTheStoredBrightnessAndOffersTheSlider() {
        open();
        // Stored before the menu tap so night mode reads 51; the asserted 0.2 is 51 out of 255.
        AppSettings.getInstance().setBrightnessSize(51);
        menu(NIGHT);
        // The night item starts ModeSwitchActivity; Robolectric only records the intent, so the
        // test builds that activity from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(ModeSwitchActivity.class, next).setup();
        // 1200 ms of looper time lets the switch's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(AppSettings.getInstance().isBrightness());
        assertEquals(0.2f, browser.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backBeforeTheNightSwitchEndsOffersTheSliderOnce() {
        open();
        menu(NIGHT);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ModeSwitchActivity modeSwitch = Robolectric.buildActivity(ModeSwitchActivity.class, next).setup().get();
        // Back is pressed before the 1200 ms below pass, so the switch's delayed work is still
        // pending.
        modeSwitch.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Only dialogs whose context wraps the browser activity count; the slider must have been
        // shown exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == browser).count());
    }

    @Test
    public void noHistoryKeepsVisitsOutOfHistoryAndNoPicturesBlocksImages() throws Exception {
        WebView tab = open();
        // The help page's address, visited while no-history is on.
        String hidden = tab.getUrl();
        // On, then the title arrives for help, then off again before about loads.
        menu(NO_HISTORY);
        shadowOf(tab).getWebChromeClient().onReceivedTitle(tab, "Help");
        menu(NO_HISTORY);
        tab.loadUrl(backend.server.baseUrl() + "/resource/getHtml?type=about");
        shadowOf(tab).getWebChromeClient().onReceivedTitle(tab, "About");
        // Waiting until about is recorded first means the help check below is not just early.
        Backend.waitFor(() -> visited(tab.getUrl()));
        assertFalse(visited(hidden));

        // Images load before the toggle, so the assertion after it shows the change.
        assertFalse(tab.getSettings().getBlockNetworkImage());
        menu(NO_PICTURE);
        assertTrue(tab.getSettings().getBlockNetworkImage());
        assertEquals(browser.getString(R.string.nopicture_toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * True when any stored history item has exactly this URL.
     */
    private static boolean visited(String url) {
        return AppManager.getInstance().getHistoryStore().getAll().stream().anyMatch(item -> url.equals(item.getUrl()));
    }
}
