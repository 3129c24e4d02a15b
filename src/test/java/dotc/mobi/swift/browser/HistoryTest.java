/*
 * Drives the browser's history screens under Robolectric. A visit is made by loading a backend URL
 * and then firing the web clients' callbacks by hand, and a visit's stored time can be pushed back
 * in the app's database. The history list or search page is then read as the ordered texts of its
 * shown views. Screens the browser starts are built from the intents it recorded, and their
 * results or follow-up intents are handed back to the browser. Each test ends by checking the URL
 * last loaded into the page's WebView.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.activity.BookMarkHistoryActivity;
import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.manager.AppManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class HistoryTest {
    /**
     * One day in milliseconds, 86,400,000; the long suffix keeps products such as days * DAY in
     * long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void visitsShowGroupedByDayAndOneOpensInTheBrowser() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        String help = visit(controller, "help", "Help", 1);
        String about = visit(controller, "about", "About", 2);
        // Moves the Help visit three days back, so it leaves Today and Yesterday and is grouped
        // under its own date.
        age(help, 3);
        Activity history = openHistory(controller.get());
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.view_history_lsv);
        // The header expected for that visit: the date three days ago as yyyy-MM-dd, formatted in
        // the US locale so the result does not depend on the default locale.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 3 * DAY));
        // Only shown TextViews are collected, so the collapsed dated group shows as its header
        // alone, and Yesterday appears with no rows under it.
        assertEquals(Arrays.asList("Today", "About", about, "Yesterday", day), texts(list));

        // The child index is used as the adapter position, which holds while the new list is not
        // scrolled; clicking the header expands the group so its Help row is laid out after
        // idle().
        int group = row(list, day);
        list.performItemClick(list.getChildAt(group), group, list.getItemIdAtPosition(group));
        idle();
        list.getChildAt(row(list, "Help")).performClick();
        // Robolectric does not pass results between separately built activities, so the history
        // screen's result is fed to the browser against the request that openHistory left queued.
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).getNextStartedActivityForResult().intent,
                shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        idle();
        assertEquals(help, shadowOf(AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    @Test
    public void clearAllEmptiesTheHistory() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        String help = visit(controller, "help", "Help", 1);
        Activity history = openHistory(controller.get());
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.view_history_lsv);
        assertEquals(Arrays.asList("Today", "Help", help, "Yesterday"), texts(list));
        history.findViewById(R.id.view_history_btn).performClick();
        // The clear button asks in a dialog, and only its confirm button clears.
        ShadowDialog.getLatestDialog().findViewById(R.id.sys_alert_btn_confirm).performClick();
        idle();
        assertEquals(Arrays.asList("Today", "Yesterday"), texts(list));
        assertFalse(history.findViewById(R.id.view_history_btn).isShown());
    }

    @Test
    public void theSearchPageListsTheMostVisitedPagesFirstAndOpensOne() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        String help = visit(controller, "help", "Help", 1);
        String about = visit(controller, "about", "About", 2);
        // A repeated visit to About passes the same count of 2; the assertion below then expects
        // About, visited twice, ahead of Help.
        visit(controller, "about", "About", 2);
        browser.findViewById(R.id.footbar_view).findViewById(R.id.footbar_ibtn_home).performClick();
        idle();
        browser.findViewById(R.id.rlTitle).performClick();
        Activity search = Robolectric.buildActivity(SearchPageActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        idle();
        ListView list = (ListView) search.findViewById(R.id.view_lsv);
        assertEquals(Arrays.asList("About", about, "Help", help, "Clear history"), texts(list));

        list.getChildAt(row(list, "Help")).performClick();
        // Tapping Help made the search page start an intent, and delivering it to the running
        // browser loads the URL.
        controller.newIntent(shadowOf(search).getNextStartedActivity());
        idle();
        assertEquals(help, shadowOf(AppStartTest.find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    @Test
    public void theSearchPageRebuiltWhileTheHistoryPageIsOpenStillOpensAMostVisitedPage() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        String help = visit(controller, "help", "Help", 1);
        browser.findViewById(R.id.footbar_view).findViewById(R.id.footbar_ibtn_home).performClick();
        idle();
        browser.findViewById(R.id.rlTitle).performClick();
        ActivityController<SearchPageActivity> search = Robolectric.buildActivity(SearchPageActivity.class, shadowOf(browser).getNextStartedActivity()).setup();
        idle();
        // History is left open and the search page is then recreated, as on a configuration
        // change; its rebuilt list must still open Help.
        openHistory(browser);
        search.recreate();
        idle();
        ListView list = (ListView) search.get().findViewById(R.id.view_lsv);
        list.getChildAt(row(list, "Help")).performClick();
        controller.newIntent(shadowOf(search.get()).getNextStartedActivity());
        idle();
        assertEquals(help, shadowOf(AppStartTest.find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    /** The page opened in the browser, and the app's web clients told it finished with its title. */
    private static String visit(ActivityController<? extends Activity> controller, String page, String title, int visited) throws Exception {
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=" + page;
        StartApp.view(controller, url);
        WebView web = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        // Robolectric's WebView fires no callbacks, so the finish and title events are raised by
        // hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        // Waits until the history store holds exactly visited entries.
        Backend.waitFor(() -> AppManager.getInstance().getHistoryStore().getAll().size() == visited);
        return url;
    }

    /** The device's clock moved on: the visit to url was days ago. */
    private static void age(String url, int days) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("browser.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Subtracts days * DAY from every row for that URL: for days 3 the time moves back
        // 259,200,000 ms.
        db.execSQL("UPDATE history_1 SET time = time - ? WHERE url = ?", new Object[] {days * DAY, url});
        db.close();
    }

    /** History from the page's menu. */
    private static Activity openHistory(Activity browser) {
        browser.findViewById(R.id.footbar_view).findViewById(R.id.footbar_ibtn_more).performClick();
        idle();
        GridView menu = (GridView) HomeGridTest.find(shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // peek leaves the request queued, so a test can take it later to deliver the history
        // screen's result.
        Activity history = Robolectric.buildActivity(BookMarkHistoryActivity.class, shadowOf(browser).peekNextStartedActivityForResult().intent).setup().get();
        idle();
        return history;
    }

    /** The row of the list that shows text. */
    private static int row(ListView list, String text) {
        // Scans only the children now laid out and returns the first whose shown texts include
        // text, or -1 when none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void idle() {
        // Runs main-looper work due within the next 500 ms of Robolectric's clock, so short
        // delayed posts run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
