/*
 * Drives the settings screens as a user does and checks each choice reaches where it acts. That
 * covers the tab's WebView, window flags, the swipe layout, the search engine and the download
 * folder. It also covers the default-browser page, the about screen, reset, proxy and
 * notifications. Screens are reached by chaining helpers: menu taps an item of the foot bar's
 * popup and open taps a view, and both return the activity that started, built by next from the
 * last started intent. row finds a list row by its title string. Choices are read back through
 * AppSettings, or after pausing and resuming the browser so the tab picks them up.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.NavDataManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.view.FootBarView;
import dotc.mobi.swift.browser.ui.widge.SwipeRightLayout;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import mobi.ellaria.browser.upgradelibrary.UpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SettingsTest {
    @Test
    public void browserSettingsFontSizeUserAgentAndRotationAreStoredAndHonoured() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        StartApp.view(controller, HostApp.server.baseUrl() + "/resource/getHtml?type=help");
        // Position 6 of the more menu starts the settings hub.
        Activity hub = menu(controller.get(), 6);
        Activity browserSettings = open(hub.findViewById(R.id.rBrowser));
        // The font size row starts its own screen, where "large" is picked.
        open(row(browserSettings, R.string.font_size).findViewById(R.id.layout_item)).findViewById(R.id.large).performClick();
        row(browserSettings, R.string.title_user_agent).findViewById(R.id.layout_item).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sys_alert_radio)).getChildAt(1).performClick();
        open(row(browserSettings, R.string.screen_rotation).findViewById(R.id.layout_item)).findViewById(R.id.rotation_portrait).performClick();
        // Pausing and resuming lets the browser apply the stored choices to its tab.
        controller.pause().resume();

        WebView web = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        // The large font size is expected as a 150 percent text zoom.
        assertEquals(150, web.getSettings().getTextZoom());
        assertTrue(web.getSettings().getUserAgentString(), web.getSettings().getUserAgentString().contains("X11"));
        // A settings screen started afterwards follows the portrait choice.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, open(hub.findViewById(R.id.rDisplay)).getRequestedOrientation());
    }

    @Test
    public void hiddenStatusBarAndFullScreenHideTheStatusBarOverAPageUntilTheStatusBarIsShownAgain() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity hub = menu(controller.get(), 6);
        Activity display = open(hub.findViewById(R.id.rDisplay));
        // Both display toggles are turned on before a page is opened.
        display.findViewById(R.id.rHideStatusBar).performClick();
        display.findViewById(R.id.rFullScreen).performClick();
        StartApp.view(controller, HostApp.server.baseUrl() + "/resource/getHtml?type=help");
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Turning the status bar row back on clears the full-screen flag once posted work runs.
        row(open(hub.findViewById(R.id.rBrowser)), R.string.settings_statusbar_state).findViewById(R.id.cb_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void aSwipeFromTheLeftEdgeLeavesThePageOnlyWhileSwipeIsOn() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        View page = controller.get().findViewById(R.id.browser_view_layout);
        swipe(page);
        // With swipe on, the swipe hides the page layout.
        assertEquals(View.INVISIBLE, page.getVisibility());

        // Turns the swipe option off, then reopens the page.
        row(open(menu(controller.get(), 6).findViewById(R.id.rBrowser)), R.string.swip_forward_back).findViewById(R.id.cb_action).performClick();
        StartApp.view(controller, url);
        swipe(page);
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    /** A finger drags from the left edge across the shown page. */
    private static void swipe(View page) {
        View layout = page;
        // Descends through first children until it reaches a SwipeRightLayout that is on screen,
        // skipping any hidden one.
        while (!(layout instanceof SwipeRightLayout) || !layout.isShown()) {
            layout = ((ViewGroup) layout).getChildAt(0);
        }
        long t = SystemClock.uptimeMillis();
        // Finger x positions: down 5 px from the left edge, three moves, and up at 700 px, all at
        // y 300.
        int[] xs = {5, 60, 200, 500, 700};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 16 ms apart: down at t, moves at t+16, t+32 and t+48, and up at t+64.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, xs[i], 300, 0));
        }
        // A second of looper time lets the layout's animation and any posted finishing work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSearchFromTheHomeGoesToTheEngineChosenInGeneralSettings() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        NavDataManager engines = AppManager.getInstance().getTabManager();
        // Picks the engine after the current one, wrapping around: current 2 of 3 engines gives 0,
        // so the choice differs whenever there are at least two.
        int chosen = (engines.getCurrentEngine().mPostion + 1) % engines.getEngineItems().size();
        open(menu(controller.get(), 6).findViewById(R.id.rGeneral)).findViewById(R.id.rSearchEngine).performClick();
        // The dialog item index is taken to match the engine's index in getEngineItems.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(chosen);

        // The title bar on the home screen opens the search screen.
        Activity search = open(PageToolsTest.shown(controller.get().getWindow().getDecorView(), R.id.rlTitle));
        EditText box = (EditText) search.findViewById(R.id.search_edit_content);
        box.setText("red cats");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The started intent is delivered to the existing browser as a new intent rather than
        // building another activity.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The expected load is the engine's URL prefix followed by the query, with its space as
        // "+".
        assertEquals(engines.getEngineItems().get(chosen).mUrl + "red+cats",
                shadowOf(AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    @Test
    public void aDownloadLandsInTheFolderChosenInGeneralSettings() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<? extends Activity> controller = StartApp.launch();
        StartApp.view(controller, HostApp.server.baseUrl() + "/resource/getHtml?type=help");
        open(menu(controller.get(), 6).findViewById(R.id.rGeneral)).findViewById(R.id.rDownloadLocation).performClick();
        // Item 1 leads to a second dialog whose text field names the folder.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog folder = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(folder).getView()).setText("Books");
        folder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        // Starts the download as the page would, giving only the URL and the image/png type.
        shadowOf(web).getDownloadListener().onDownloadStart(HostApp.server.baseUrl() + "/files/theme/thumb.png", "", "", "image/png", 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sys_alert_btn_confirm).performClick();
        // A second confirmation may follow the first, and it is accepted when it appears.
        if (ShadowDialog.getLatestDialog() != confirm) {
            ShadowDialog.getLatestDialog().findViewById(R.id.sys_alert_btn_confirm).performClick();
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Books/thumb.png");
        // The finished file must match the byte count of the server's copy on disk.
        long size = new File("stubs/backend/data/files/theme/thumb.png").length();
        // Polls until the background download has written the whole file.
        Backend.waitFor(() -> file.length() == size);
    }

    @Test
    public void setAsDefaultOpensTheDefaultsetPageTheConfigNames() throws Exception {
        // The device's part: no browser is the default yet, so links resolve to the system's chooser.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), chooser);
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity defaultBrowser = open(menu(controller.get(), 6).findViewById(R.id.rDefaultBrowser));
        defaultBrowser.findViewById(R.id.submit_btn).performClick();

        String page = HostApp.server.baseUrl() + "/resource/getHtml?type=defaultset";
        Intent opened;
        // Activities started along the way are skipped until the view intent carrying the page.
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(opened.getAction()));
        assertEquals(page, opened.getDataString());
        // The page itself is fetched from the test server: it must answer 200 with a non-empty
        // body.
        HttpURLConnection http = (HttpURLConnection) new URL(page).openConnection();
        try (InputStream in = http.getInputStream()) {
            assertEquals(200, http.getResponseCode());
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void aboutShowsTheVersionOpensHelpTermsAndPrivacyAndChecksForUpdate() throws Exception {
        Activity about = open(menu(StartApp.launch().get(), 6).findViewById(R.id.rAbout));
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_tv_version)).getText().toString());
        // Each link screen is expected to carry a getHtml URL with its type; the privacy one uses
        // the type as spelled below.
        String html = HostApp.server.baseUrl() + "/resource/getHtml?type=";
        assertEquals(html + "help", loaded(open(about.findViewById(R.id.about_function_help))));
        Activity links = open(about.findViewById(R.id.about_function_agreement));
        assertEquals(html + "terms", loaded(open(row(links, R.string.about_set_agreement).findViewById(R.id.layout_item))));
        assertEquals(html + "privcy", loaded(open(row(links, R.string.about_set_privacy).findViewById(R.id.layout_item))));

        // Drains the queue of started services so the check below sees only what the version
        // button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services the start itself asked for
        }
        about.findViewById(R.id.about_function_version).performClick();
        // The update check starts UpgradeService in the background, so the test polls.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(UpgradeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void resetPutsEverySettingBack() {
        Activity hub = menu(StartApp.launch().get(), 6);
        // Tapping the row turns location off, as the next line confirms.
        hub.findViewById(R.id.rLocation).performClick();
        assertFalse(((CheckBox) hub.findViewById(R.id.cbLocation)).isChecked());
        hub.findViewById(R.id.rReset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sys_alert_btn_confirm).performClick();
        // Once confirmed, reset turns location on again, both in the checkbox and in AppSettings.
        assertTrue(((CheckBox) hub.findViewById(R.id.cbLocation)).isChecked());
        assertTrue(AppSettings.getInstance().isLocation());
    }

    @Test
    public void aManualProxyWithAnEmptyPortIsNotStored() {
        Activity hub = menu(StartApp.launch().get(), 6);
        hub.findViewById(R.id.rProxy).performClick();
        // Item 3 of the proxy dialog opens manual entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AlertDialog manual = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the host field first and the port field second.
        ViewGroup fields = (ViewGroup) shadowOf(manual).getView();
        ((EditText) fields.getChildAt(0)).setText("proxy.example");
        ((EditText) fields.getChildAt(1)).setText("");
        manual.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty port, the host must not be saved.
        assertFalse("proxy.example".equals(AppSettings.getInstance().getUseProxyHost()));
    }

    @Test
    public void quickAccessSearchShowsOrHidesItsNotificationAndDownloadNotificationsAreStored() throws Exception {
        Activity hub = menu(StartApp.launch().get(), 6);
        Activity quick = open(hub.findViewById(R.id.rQuickAccess));
        NotificationManager notifications = (NotificationManager) quick.getSystemService(Context.NOTIFICATION_SERVICE);
        View search = quick.findViewById(R.id.rl_search);
        search.performClick();
        // The first tap may turn search off if it began on; a second tap then turns it on, so
        // either way it ends checked.
        if (!((CheckBox) quick.findViewById(R.id.cb_search)).isChecked()) {
            search.performClick();
        }
        // One notification is posted while quick search is on, and it goes once the option is
        // turned off.
        Backend.waitFor(() -> shadowOf(notifications).size() == 1);
        search.performClick();
        Backend.waitFor(() -> shadowOf(notifications).size() == 0);

        boolean download = AppSettings.getInstance().isDownloadNotification();
        row(open(hub.findViewById(R.id.rNotification)), R.string.download_notification).findViewById(R.id.cb_action).performClick();
        // The row flips the stored download notification flag.
        assertEquals(!download, AppSettings.getInstance().isDownloadNotification());
    }

    /** The page the screen's web view was given. */
    private static String loaded(Activity page) {
        // Screens that show a web page receive the address under this extra.
        return page.getIntent().getStringExtra("FINAL_BROWSER_INTENT_URL");
    }

    /** Taps the shown foot bar's "more" and the menu's item at position; returns the screen it starts. */
    static Activity menu(Activity browser, int position) {
        PageToolsTest.shown(browser.getWindow().getDecorView(), R.id.footbar_ibtn_more).performClick();
        // The popup is kept in FootBarView's static mPopupWindow field, read by reflection; its
        // first child is the grid.
        ViewGroup popup = (ViewGroup) ((android.widget.PopupWindow) ReflectionHelpers.getStaticField(FootBarView.class, "mPopupWindow")).getContentView();
        ((GridView) popup.getChildAt(0)).performItemClick(null, position, 0);
        return next();
    }

    /** Taps view; returns the screen it starts. */
    static Activity open(View view) {
        view.performClick();
        return next();
    }

    /** The screen last started, created and shown as Android does. */
    @SuppressWarnings("unchecked")
    static Activity next() {
        // Idling first lets clicks that post their startActivity run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call yields the next screen in start
        // order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // setup takes the activity through create, start and resume and makes it visible.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The settings list's row titled titleId. */
    static View row(Activity screen, int titleId) {
        LinearLayout container = (LinearLayout) screen.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Rows without a content_title view are skipped.
            TextView title = (TextView) container.getChildAt(i).findViewById(R.id.content_title);
            // contentEquals compares the resource string with the title's CharSequence by content.
            if (title != null && screen.getString(titleId).contentEquals(title.getText())) {
                return container.getChildAt(i);
            }
        }
        // If no row has that title, the test fails with the title's text.
        throw new AssertionError("no row " + screen.getString(titleId));
    }
}
