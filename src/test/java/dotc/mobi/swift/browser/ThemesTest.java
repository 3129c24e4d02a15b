/*
 * Drives the theme screens reached from Settings, Display, Themes. A tap on a local theme applies
 * it, and a network theme can be downloaded, applied, and later deleted. Screens are opened by
 * clicking through SettingsTest.open, grids are read once filled, and theme ids are read by
 * reflection from the adapter's mThemeItems list. AppSettings and the theme folder on disk are
 * where the results are checked.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Backend;

import dotc.mobi.swift.browser.activity.ThemeSettingsActivity;
import dotc.mobi.swift.browser.helper.FileUtils;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ThemesTest {
    @Test
    public void displayThemesRowOpensTheLocalListWhereATapAppliesATheme() throws Exception {
        Activity themes = localThemes();
        assertTrue(themes instanceof ThemeSettingsActivity);
        RecyclerView list = list(themes);
        // Child 1 is used because the list helper only returns after more than one child is laid
        // out.
        View cell = list.getChildAt(1);
        // The id is read before the click, by adapter position, so the assertion does not depend
        // on the grid's order.
        long id = themeId(list, list.getChildAdapterPosition(cell));
        cell.performClick();
        assertEquals(id, AppSettings.getInstance().getThemeSetting());
    }

    @Test
    public void aNetworkThemeIsDownloadedAppliedAndThenDeletedFromTheLocalList() throws Exception {
        Activity network = SettingsTest.open(localThemes().findViewById(R.id.fragment_history_img2));
        RecyclerView list = list(network);
        Activity detail = SettingsTest.open(list.getChildAt(0));
        detail.findViewById(R.id.btnDownload).performClick();
        // The used button appears once the download and apply are done, so waiting for it avoids
        // racing the background work.
        Backend.waitFor(() -> detail.findViewById(R.id.btnUsed).getVisibility() == View.VISIBLE);
        // 101 is the id the host serves for its first network theme; its files land in a folder
        // with the same name.
        assertEquals(101, AppSettings.getInstance().getThemeSetting());
        File dir = new File(FileUtils.getThemeDir(detail), "101");
        assertTrue(new File(dir, "bg.png").isFile());

        Activity local = localThemes();
        RecyclerView grid = list(local);
        // Another theme is applied first, so theme 101 is no longer the one in use when it is
        // deleted.
        cell(grid, false).performClick();
        Backend.waitFor(() -> cell(grid, true).findViewById(R.id.imageViewSelected).getVisibility() == View.GONE);
        // A long press puts the grid into selection mode, and the tap after it marks theme 101 for
        // the trash button.
        cell(grid, true).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        cell(grid, true).performClick();
        local.findViewById(R.id.imgViewTrash).performClick();
        assertFalse(dir.exists());
    }

    /** Settings, Display, Themes: the local theme list. */
    private static Activity localThemes() {
        // SettingsTest.menu is called with 6 on the launched browser screen to reach the settings
        // hub.
        Activity hub = SettingsTest.menu(StartApp.launch().get(), 6);
        return SettingsTest.open(SettingsTest.open(hub.findViewById(R.id.rDisplay)).findViewById(R.id.rThemes));
    }

    /** The screen's theme grid once it is filled and laid out. */
    private static RecyclerView list(Activity screen) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // More than one child means the adapter has bound rows and the RecyclerView has laid them
        // out; themesTest taps child 1, so at least two are needed.
        Backend.waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    /** A shown cell of theme 101, or of another theme. */
    private static View cell(RecyclerView list, boolean theme101) {
        // The short idle lets the grid rebind after the previous tap before its children are
        // scanned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; ; i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            // Position -1 marks a child that is no longer bound to the adapter, for example one
            // being removed, so it is skipped. Comparing the two booleans picks theme 101 when
            // theme101 is true and any other theme when it is false.
            if (position >= 0 && (themeId(list, position) == 101) == theme101) {
                return list.getChildAt(i);
            }
        }
    }

    private static long themeId(RecyclerView list, int position) {
        // The adapter's mThemeItems list is indexed by adapter position, so a position from
        // getChildAdapterPosition maps straight to its record.
        List<?> records = ReflectionHelpers.getField(list.getAdapter(), "mThemeItems");
        return ReflectionHelpers.getField(records.get(position), "themeId");
    }
}
