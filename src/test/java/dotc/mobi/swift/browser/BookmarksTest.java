/*
 * Robolectric tests that drive the bookmarks screens as a user would: adding from the page menu,
 * opening a bookmark, making, renaming, filling and deleting folders, dragging rows, importing an
 * HTML file, and upgrading a version 1 database. Screens started for a result are built by open
 * from the intent the previous screen started, and returnResult hands their result back. Both pass
 * intents through a Parcel as Android would. shows polls the list until its titles match, since
 * rows appear only after main-looper work.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.database.HistoryDao;
import dotc.mobi.swift.browser.database.SearchDao;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class BookmarksTest {
    @Test
    public void theMenuAddsTheCurrentPageAndTheBookmarksScreenOpensIt() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        // Item 4 of the menu adds the current page, and the toast confirms it was stored.
        menu(browser.findViewById(R.id.browser_view_layout), 4);
        assertEquals(browser.getString(R.string.add_bookmark_success), ShadowToast.getTextOfLatestToast());

        // Loading another page first makes the final check prove that the bookmark, not the
        // earlier load, set the URL.
        StartApp.view(controller, HostApp.server.baseUrl() + "/resource/getHtml?type=terms");
        menu(browser.findViewById(R.id.browser_view_layout), 0);
        ShadowActivity.IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
        Activity bookmarks = open(request.intent);
        shows(bookmarks, url);
        ListView list = bookmarks.findViewById(R.id.listViewFolderContent);
        // shows has demanded exactly one row, titled with the URL. Tapping it returns that
        // bookmark to the browser as the result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        returnResult(bookmarks, browser, request.requestCode);
        assertEquals(url, shadowOf(AppStartTest.find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    @Test
    public void aFolderIsMadeRenamedFilledAndDeleted() throws Exception {
        Activity browser = StartApp.launch().get();
        String url = HostApp.server.baseUrl() + "/page.html";
        // The bookmark goes straight into the store, skipping the menu.
        AppManager.getInstance().getBookmarkStore().addBookmark(new HistoryItem(url, "Page"));
        Activity bookmarks = bookmarks(browser);
        shows(bookmarks, "Page");

        bookmarks.findViewById(R.id.fragment_history_img2).performClick();
        // peek leaves the request in place, so edit below takes the same one and opens the editor
        // again.
        Activity unnamed = open(shadowOf(bookmarks).peekNextStartedActivityForResult().intent);
        unnamed.findViewById(R.id.txtViewSave).performClick();
        // An empty title is refused with a toast, and the editor stays open.
        assertEquals("Title is Empty!", ShadowToast.getTextOfLatestToast());
        assertFalse(unnamed.isFinishing());
        edit(bookmarks, "News");
        // The new folder is listed ahead of the bookmark.
        shows(bookmarks, "News", "Page");

        ListView list = bookmarks.findViewById(R.id.listViewFolderContent);
        // After a long press, tapping a row starts its editor, which edit below expects.
        longPress(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        edit(bookmarks, "Read later");
        shows(bookmarks, "Read later", "Page");
        // Row 1 is the bookmark. Its editor's location row opens the folder picker, where row 1 is
        // chosen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult request = shadowOf(bookmarks).getNextStartedActivityForResult();
        Activity editor = open(request.intent);
        editor.findViewById(R.id.rlLocation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Activity folders = open(pick.intent);
        ListView folderList = folders.findViewById(R.id.lstView);
        folderList.performItemClick(folderList.getChildAt(1), 1, 1);
        returnResult(folders, editor, pick.requestCode);
        editor.findViewById(R.id.txtViewSave).performClick();
        returnResult(editor, bookmarks, request.requestCode);
        // Only the folder remains at the top, so the bookmark moved into it.
        shows(bookmarks, "Read later");

        // Leaving edit mode makes a tap open the folder, which shows the bookmark; btnPrevious
        // goes back up.
        bookmarks.findViewById(R.id.imgViewNoneEditMode).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        shows(bookmarks, "Page");
        bookmarks.findViewById(R.id.btnPrevious).performClick();
        shows(bookmarks, "Read later");
        // Back in edit mode, row 0's check box marks the folder for the trash, and the dialog's
        // confirm button deletes it.
        longPress(list);
        ((ViewGroup) list.getChildAt(0)).findViewById(R.id.chbSelected).performClick();
        bookmarks.findViewById(R.id.imgViewTrash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sys_alert_btn_confirm).performClick();
        shows(bookmarks);
        // findByParentId(-1) lists the top level, which is now empty in the database too.
        assertTrue(BookMarkDao.getInstance(browser).findByParentId(-1).isEmpty());
    }

    @Test
    public void aRowDraggedByItsHandleKeepsItsPlaceAfterARename() throws Exception {
        Activity browser = StartApp.launch().get();
        List<String> urls = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            urls.add(HostApp.server.baseUrl() + "/" + name + ".html");
            AppManager.getInstance().getBookmarkStore().addBookmark(new HistoryItem(urls.get(urls.size() - 1), name));
        }
        Activity bookmarks = bookmarks(browser);
        shows(bookmarks, "a", "b", "c");
        ListView list = bookmarks.findViewById(R.id.listViewFolderContent);
        longPress(list);
        // Runs pending layout work before the handle is looked up and measured.
        shadowOf(Looper.getMainLooper()).idle();
        View handle = list.getChildAt(0).findViewById(R.id.layoutDragContainer);
        // x is half a handle's width in from the list's right edge, and y starts at the middle of
        // the first row's handle.
        int x = list.getWidth() - handle.getWidth() / 2;
        touch(list, MotionEvent.ACTION_DOWN, x, list.getChildAt(0).getTop() + handle.getHeight() / 2);
        // The finger moves to the middle of the third row and lifts there; the expected stored
        // order is then b, c, a.
        touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2);
        touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2);
        List<String> dragged = List.of(urls.get(1), urls.get(2), urls.get(0));
        // The stored order may be written after the gesture, so it is polled.
        Backend.waitFor(() -> dragged.equals(stored(browser)));

        list.performItemClick(list.getChildAt(2), 2, 2);
        edit(bookmarks, "renamed");
        // The renamed row keeps its dragged place at the end of the list.
        shows(bookmarks, "b", "c", "renamed");
    }

    @Test
    public void bookmarksAreImportedFromAFile() throws Exception {
        Activity browser = StartApp.launch().get();
        // Two links in the DL/DT/A form, under backup/ in external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "backup/bookmarks.html");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<DL><DT><A HREF=\"http://one.example/\">One</A>"
                + "<DT><A HREF=\"http://two.example/\">Two</A></DL>").getBytes("UTF-8"));
        // Item 6 of the foot bar menu opens settings.
        menu(browser.findViewById(R.id.footbar_views), 6);
        Activity settings = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settings.findViewById(R.id.rImportBookmarks).performClick();
        Activity importer = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (int toast : new int[]{R.string.add_bookmark_success, R.string.add_bookmark_fail}) {
            importer.findViewById(R.id.bookmark_import).performClick();
            // The import dialog lists folders and files by name: backup is opened, then the file
            // is chosen.
            pick("backup");
            pick("bookmarks.html");
            // a second import of the same file adds nothing
            assertEquals(browser.getString(toast), ShadowToast.getTextOfLatestToast());
        }
        // After two imports, the list still holds each bookmark once.
        shows(bookmarks(browser), "One", "Two");
    }

    /** The app as an update finds it: a bookmark in the version 1 database. */
    public static class Version1App extends HostApp {
        @Override
        public void onCreate() {
            // The database is built before super.onCreate, so the app starts on an existing file.
            getDatabasePath("browser.db").getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(getDatabasePath("browser.db"), null);
            old.execSQL(BookMarkDao.CREATE_TABLE_SQL);
            old.execSQL(HistoryDao.CREATE_TABLE_SQL);
            old.execSQL(SearchDao.CREATE_TABLE_SQL);
            // One bookmark at the top level (fatherId -1, level 0), which the upgrade must keep.
            old.execSQL("INSERT INTO bookmark (title, url, state, fatherId, level) VALUES ('One', 'http://one.example/', 1, -1, 0)");
            // Version 1 is what the app finds on disk, so it treats the file as an older database.
            old.setVersion(1);
            old.close();
            super.onCreate();
        }
    }

    @Test
    @Config(application = Version1App.class)
    public void bookmarksOfAVersion1DatabaseKeepTheirUrlAfterTheUpgrade() throws Exception {
        Activity bookmarks = bookmarks(StartApp.launch().get());
        shows(bookmarks, "One");
        ListView list = bookmarks.findViewById(R.id.listViewFolderContent);
        // The row's URL line must still read the stored URL.
        assertEquals("http://one.example/", ((TextView) list.getChildAt(0).findViewById(R.id.txtViewUrl)).getText().toString());
    }

    /** Taps the named file or folder in the import dialog. */
    private static void pick(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's items are matched by exact name, and performItemClick takes the position
        // without a view.
        int position = List.of(shadowOf(dialog).getItems()).indexOf(name);
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the foot bar's "more" menu under root and taps item i of its first page. */
    private static void menu(View root, int i) {
        root.findViewById(R.id.footbar_ibtn_more).performClick();
        // The most recently shown popup is taken to be the menu just opened.
        GridView grid = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        grid.performItemClick(null, i, i);
        // Runs what the tap posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity bookmarks(Activity browser) {
        menu(browser.findViewById(R.id.footbar_views), 0);
        // getNext consumes the request, so each call opens a new screen from its own intent.
        return open(shadowOf(browser).getNextStartedActivityForResult().intent);
    }

    /** Waits until the bookmarks screen lists these titles, in this order. */
    private static void shows(Activity bookmarks, String... titles) throws InterruptedException {
        ListView list = bookmarks.findViewById(R.id.listViewFolderContent);
        Backend.waitFor(() -> {
            // Each round advances the clock 50 ms, so delayed posts run too. Only rows laid out as
            // child views are read, and with no adapter the list counts as empty.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<String> rows = new ArrayList<>();
            for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
                rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txtViewTitle)).getText().toString());
            }
            // With no titles, the list must be empty, which the folder test's last check needs.
            return rows.equals(List.of(titles));
        });
    }

    /** The editor the bookmarks screen started: the title typed, saved, its result handed back. */
    private static void edit(Activity bookmarks, String title) {
        ShadowActivity.IntentForResult request = shadowOf(bookmarks).getNextStartedActivityForResult();
        Activity editor = open(request.intent);
        ((TextView) editor.findViewById(R.id.edtTitle)).setText(title);
        editor.findViewById(R.id.txtViewSave).performClick();
        returnResult(editor, bookmarks, request.requestCode);
    }

    private static List<String> stored(Activity context) {
        List<BookMark> marks = BookMarkDao.getInstance(context).findByParentId(-1);
        // Sorted by BookMark's natural order, so stored reports the saved ordering rather than the
        // query order.
        Collections.sort(marks);
        List<String> urls = new ArrayList<>();
        marks.forEach(m -> urls.add(m.getUrl()));
        return urls;
    }

    /** Holds a finger on the first row past the long-press timeout. */
    private static void longPress(ListView list) {
        int y = list.getChildAt(0).getHeight() / 2;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 4, y);
        // Twice the timeout gives the pending long-press callback time to fire before the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        touch(list, MotionEvent.ACTION_UP, list.getWidth() / 4, y);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and meta state is 0. Idling after each event runs
        // what the list posted in response.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity as Android does: declared in the manifest, its extras parcelled on the way. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // Android starts only what the manifest declares
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            // The class comes from the intent's component, and the activity gets a parcelled copy,
            // so its extras go through a round trip as on a device.
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                    parcelled(intent)).setup().get();
            // 500 ms of clock lets delayed start-up work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a finished activity's result, parcelled, to the one that started it. */
    private static void returnResult(Activity from, Activity to, int requestCode) {
        // 600 ms of clock lets a delayed finish happen before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(from.isFinishing());
        Intent data = shadowOf(from).getResultIntent();
        // A missing result intent stays null rather than being parcelled.
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), data == null ? null : parcelled(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed, or createFromParcel would read from the end of the
        // data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Uses the app's class loader, so extras that hold the app's own classes can be
        // unmarshalled.
        copy.setExtrasClassLoader(BookMark.class.getClassLoader());
        return copy;
    }
}
