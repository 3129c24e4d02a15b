/*
 * Exercises the home screen's site grid: opening a site, edit mode with deleting, reordering and
 * merging into folders, keeping the grid across a restart while taking in a newer config's items,
 * and adding sites from the add screen. Cells are found by the text of their title view, so the
 * expected lists give the grid's order as laid out. A drag is acted out as a long click followed
 * by touch events at a chosen point of the target cell. A restart destroys the activity and
 * constructs a new AppManager before launching again.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import dotc.mobi.swift.browser.activity.AddNavActivity;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.NavMergeView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class HomeGridTest {
    @Test
    public void aSiteOnTheGridOpensInTheBrowser() {
        Activity browser = StartApp.launch().get();
        cell(grid(browser), "Amazon").performClick();
        idle();
        assertEquals("https://www.amazon.com", shadowOf(AppStartTest.find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    @Test
    public void editModeDeletesDragsAndMergesSitesIntoAFolderThatOpens() {
        Activity browser = StartApp.launch().get();
        GridView grid = grid(browser);
        // Dropping near Tools' left edge reorders instead of merging: Amazon ends up after Tools,
        // and the grid stays in edit mode, where no Add cell is listed.
        drag(grid, "Amazon", "Tools", 4);
        assertTrue(browser.findViewById(R.id.edit_btn).isShown());
        assertEquals(Arrays.asList("Google", "Wikipedia", "YouTube", "Navigation", "Yahoo", "Tools", "Amazon"), titles(grid));
        cell(grid, "Tools").findViewById(R.id.deleteButton).performClick();
        idle();
        // Dropping Yahoo on Amazon's centre merges the two into a folder whose title text is
        // empty, which is the "" cell below.
        drag(grid, "Yahoo", "Amazon", 2);
        browser.findViewById(R.id.edit_btn).performClick();
        idle();
        // Leaving edit mode brings the Add cell back at the end.
        assertEquals(Arrays.asList("Google", "Wikipedia", "YouTube", "Navigation", "", "Add"), titles(grid));
        cell(grid, "").performClick();
        idle();
        assertEquals(Arrays.asList("Yahoo", "Amazon"), titles((GridView) folder(browser).findViewById(R.id.gview)));
    }

    @Test
    public void aRestartKeepsTheGridAsLeftAndAddsOnlyANewerConfigsItems() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        GridView grid = grid(controller.get());
        // The long click must be handled; it puts the grid into edit mode so the delete button can
        // be used.
        assertTrue(cell(grid, "Yahoo").performLongClick());
        cell(grid, "Yahoo").findViewById(R.id.deleteButton).performClick();
        controller.get().findViewById(R.id.edit_btn).performClick();
        idle();
        List<String> left = titles(grid);
        assertEquals(Arrays.asList("Google", "Wikipedia", "YouTube", "Navigation", "Amazon", "Tools", "Add"), left);

        // The order left before the restart must come back unchanged.
        controller = restart(controller);
        assertEquals(left, titles(grid(controller.get())));

        // a downloaded nav config of a newer version, where the resource download unpacks it
        File dir = AppManager.getInstance().getTabManager().getCacheFile(Constants.ResourceType.NAVHOME.name());
        new File(dir, "nav_home").mkdirs();
        Files.write(new File(dir, "nav_home/config.json").toPath(), ("{\"version\":2,\"items\":[{\"title\":\"Weather\",\"url\":\""
                + HostApp.server.baseUrl() + "/weather\",\"icon\":\"\",\"version\":2,\"can_edit\":true,\"is_dir\":false,\"category\":\"\"}]}").getBytes("UTF-8"));
        // Registers the directory as the NAVHOME resource path, so the next start reads
        // nav_home/config.json under it.
        AppManager.getInstance().getTabManager().saveResourceFilePath(Constants.ResourceType.NAVHOME, dir.getAbsolutePath());
        controller = restart(controller);
        // The version 2 item Weather is placed after Navigation, while Yahoo, deleted earlier, is
        // not restored.
        assertEquals(Arrays.asList("Google", "Wikipedia", "YouTube", "Navigation", "Weather", "Amazon", "Tools", "Add"), titles(grid(controller.get())));
    }

    @Test
    public void addSiteTakesHotSitesSavedPagesAndATypedUrlAndAFolderOfThemOpens() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        String page = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, page);
        View pageBar = browser.findViewById(R.id.footbar_view);
        pageBar.findViewById(R.id.footbar_ibtn_more).performClick();
        idle();
        GridView menu = (GridView) find(shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        // Menu cell 4 saves the open page; the add screen's saved list below shows its URL.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        pageBar.findViewById(R.id.footbar_ibtn_home).performClick();
        idle();

        GridView grid = grid(browser);
        cell(grid, "Add").performClick();
        Activity add = Robolectric.buildActivity(AddNavActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        idle();
        WebView hotSites = AppStartTest.find(add.findViewById(R.id.add_nav_vp));
        ((JsBridge) shadowOf(hotSites).getJavascriptInterface("JavaProxy")).addShortcut("Hot", HostApp.server.baseUrl() + "/hot", "");
        ((ViewPager) add.findViewById(R.id.add_nav_vp)).setCurrentItem(1);
        idle();
        ListView bookmarks = (ListView) add.findViewById(R.id.fragment_content_list);
        // Page 1 of the pager lists saved pages, and its first row holds the page saved from the
        // menu.
        assertEquals(page, ((TextView) bookmarks.getChildAt(0).findViewById(R.id.urlText)).getText().toString());
        // Tapping this row's icon puts the saved page on the grid, where its URL serves as its
        // title.
        bookmarks.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        add.findViewById(R.id.add_btn_url).performClick();
        ((TextView) add.findViewById(R.id.edt_title)).setText("Typed");
        ((TextView) add.findViewById(R.id.edt_url)).setText(HostApp.server.baseUrl() + "/typed");
        add.findViewById(R.id.add_btn_ok).performClick();
        idle();
        // New sites are added in order (Hot, the saved page, Typed) before the Add cell.
        assertEquals(Arrays.asList("Google", "Wikipedia", "YouTube", "Navigation", "Amazon", "Yahoo", "Tools", "Hot", page, "Typed", "Add"), titles(grid));

        // the saved page, dragged onto the typed site, makes a folder that starts with it
        drag(grid, page, "Typed", 2);
        browser.findViewById(R.id.edit_btn).performClick();
        idle();
        // This merged folder is titled Untitled, and it lists the dragged page first.
        cell(grid, "Untitled").performClick();
        idle();
        assertEquals(Arrays.asList(page, "Typed"), titles((GridView) folder(browser).findViewById(R.id.gview)));
    }

    /** The browser closed and started again as a new app start, which reads the saved grid. */
    private static ActivityController<? extends Activity> restart(ActivityController<? extends Activity> controller) {
        controller.pause().stop().destroy();
        // A freshly constructed AppManager for the application, as on a new app start.
        new AppManager(RuntimeEnvironment.getApplication());
        return StartApp.launch();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static GridView grid(Activity browser) {
        return (GridView) browser.findViewById(R.id.gview);
    }

    private static View folder(Activity browser) {
        View folder = find(browser.getWindow().getDecorView(), NavMergeView.class);
        assertTrue(folder.isShown());
        return folder;
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(String.valueOf(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText()));
        }
        return titles;
    }

    private static View cell(GridView grid, String title) {
        // Returns null when no cell has that title, because indexOf gives -1.
        return grid.getChildAt(titles(grid).indexOf(title));
    }

    /** A long press on the dragged cell, then its finger moved onto the target cell, at its centre (part 2) or near its left edge (part 4), and lifted. */
    private static void drag(GridView grid, String dragged, String target, int part) {
        assertTrue(cell(grid, dragged).performLongClick());
        View at = cell(grid, target);
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // x is left + width / part: for a cell 120 px wide at left 240, part 2 gives 300 and
            // part 4 gives 270; y is the cell's vertical centre. MOVE then UP are sent at that
            // point, each followed by idle().
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / part, (at.getTop() + at.getBottom()) / 2f, 0));
            idle();
        }
    }

    /**
     * Depth-first in child order; returns the first view of that type, the root included, or null.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
