/*
 * Drives the browser's find-in-page and long-press menus through real view clicks, then checks
 * what reaches the tab's web view, the clipboard and the download folder. FindingWebView replaces
 * WebView's find methods: it logs each call in order and keeps the find listener, so the test can
 * feed match results back. The helpers chain together. open loads a page into the current tab, and
 * menu taps an item of the foot bar's popup. shown finds the visible copy of a view id, and
 * longPress turns a hit-test result into the menu the app pops up. The static menu and shown
 * helpers are also used by the settings tests.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = PageToolsTest.FindingWebView.class)
public class PageToolsTest {

    /** The host's web view, recording what find in page asks of it. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * Each entry is "find <query>" or "next <forward>", kept in call order, so the test can
         * assert both the calls and their sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Kept so the test can report match counts back to the app, as the WebView engine would.
         */
        WebView.FindListener listener;

        @Implementation
        protected void findAllAsync(String find) {
            calls.add("find " + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            calls.add("next " + forward);
        }

        @Implementation
        protected void setFindListener(WebView.FindListener listener) {
            this.listener = listener;
        }
    }

    @Test
    public void findInPageSearchesTheTabStepsThroughMatchesAndCountsThem() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        WebView tab = open(controller);
        FindingWebView web = Shadow.extract(tab);

        // Opens find-in-page by picking the overflow menu entry whose icon is the page-search
        // drawable.
        menu(browser.findViewById(R.id.footbar_view), R.drawable.menu_page_search);
        ((TextView) shown(browser.getWindow().getDecorView(), R.id.search_query)).setText("kittens");
        // Typing alone sends nothing; pressing next must start the search and then step forward
        // once, which the next assertion pins as exactly two calls.
        shown(browser.getWindow().getDecorView(), R.id.button_next).performClick();
        assertEquals(List.of("find kittens", "next true"), web.calls);
        // The match ordinal is zero-based, so ordinal 1 of 3 is shown to the user as "2", with
        // total "3".
        web.listener.onFindResultReceived(1, 3, true);
        assertEquals("2", ((TextView) shown(browser.getWindow().getDecorView(), R.id.search_num_select)).getText().toString());
        assertEquals("3", ((TextView) shown(browser.getWindow().getDecorView(), R.id.search_num_total)).getText().toString());
    }

    @Test
    public void longPressOnALinkCopiesItAndOnAnImageDownloadsIt() throws Exception {
        // Marked as mounted so the image download has external storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        WebView tab = open(controller);

        String link = HostApp.server.baseUrl() + "/resource/getHtml?type=about";
        // With a link under the finger, the menu's second entry copies the URL to the clipboard.
        longPress(tab, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.long_two_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        String image = HostApp.server.baseUrl() + "/files/theme/thumb.png";
        // The same entry on an image saves it under the download folder from the settings, named
        // after the URL's last segment.
        longPress(tab, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.long_two_view).performClick();
        File saved = new File(FileUtils2.getDownloadDir(browser, AppSettings.getInstance().getDownload()), "thumb.png");
        // The download runs in the background, so the test polls until the file has content.
        Backend.waitFor(() -> saved.length() > 0);
    }

    private static WebView open(ActivityController<? extends Activity> controller) {
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        // The tab's WebView is searched for inside the browser layout rather than read by id.
        WebView tab = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        // Marks the page as finished by hand so the app acts as if it loaded; the returned tab is
        // then ready for find or long press.
        shadowOf(tab).getWebViewClient().onPageFinished(tab, url);
        return tab;
    }

    /** Holds a finger on what the page reports under it; the menu that pops up. */
    private static View longPress(WebView tab, int type, String extra) {
        // The app reads getHitTestResult to decide which menu to show, so it is set before the
        // touch.
        shadowOf(tab).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        long now = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the clock 100 ms past the long-press timeout lets the pending long-press
        // callback run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The newest popup window is the long-press menu just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the foot bar's "more", then the menu item showing icon. */
    static void menu(View footBar, int icon) {
        footBar.findViewById(R.id.footbar_ibtn_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's grid is the first child of the popup content.
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((AppEntity.MenuItem) grid.getAdapter().getItem(i)).mImgId == icon) {
                // The position is passed as the id too, and no item view is supplied.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reaching here means no menu item carries that icon, which fails the test.
        throw new AssertionError("no menu item");
    }

    /** The shown view with id under root. */
    static View shown(View root, int id) {
        // A view counts only when it and all its ancestors are visible, so hidden duplicates of
        // the same id are skipped.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // The search is depth-first with children in order, so the first shown match wins; a leaf
        // or non-group view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
