/*
 * Checks that privacy, display and advanced settings reach the tab's WebView. It also checks that
 * clearing data empties both the WebView's cookie store and the app's cookie history. The tests
 * move through settings screens with the SettingsTest helpers, then pause and resume the browser
 * activity so the changed settings are applied to the live tab. visit plays a page that sets a
 * cookie and waits until the app has copied it to its own store, so clearing has something to
 * remove.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;

import backend.Backend;

import dotc.mobi.swift.browser.database.CookieHistoryDao;
import dotc.mobi.swift.browser.manager.CookieCache;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = SettingsPrivacyTest.ShadowGeolocationPermissions.class)
public class SettingsPrivacyTest {
    /** The device's part: the host has no WebView provider to keep location permissions. */
    @Implements(GeolocationPermissions.class)
    public static class ShadowGeolocationPermissions {
        @Implementation
        protected static GeolocationPermissions getInstance() {
            // A bare instance built through its hidden constructor is enough for the app to call
            // on.
            return ReflectionHelpers.callConstructor(GeolocationPermissions.class);
        }
    }

    @Test
    public void locationPasswordsReflowAndRenderModeReachTheTabWebView() {
        ActivityController<? extends Activity> controller = StartApp.launch();
        StartApp.view(controller, HostApp.server.baseUrl() + "/resource/getHtml?type=help");
        WebView web = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        RoboWebSettings settings = (RoboWebSettings) web.getSettings();
        // Both start on by default.
        assertTrue(settings.getGeolocationEnabled() && settings.getSavePassword());
        boolean[] answer = new boolean[2];
        // The callback records the app's answer: answer[0] is allow and answer[1] is retain.
        GeolocationPermissions.Callback prompt = (origin, allow, retain) -> { answer[0] = allow; answer[1] = retain; };
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.test", prompt);
        assertTrue("granted and remembered", answer[0] && answer[1]);
        // Before the render mode change, the view draws without a layer.
        assertEquals(View.LAYER_TYPE_NONE, web.getLayerType());
        // Menu position 6 starts the settings hub with its privacy, display and advanced rows.
        Activity hub = SettingsTest.menu(controller.get(), 6);
        Activity privacy = SettingsTest.open(hub.findViewById(R.id.rPrivacy));
        privacy.findViewById(R.id.rLocation).performClick();
        privacy.findViewById(R.id.rSavePasswords).performClick();
        SettingsTest.open(hub.findViewById(R.id.rDisplay)).findViewById(R.id.rTextReflow).performClick();
        SettingsTest.open(hub.findViewById(R.id.rAdvanced)).findViewById(R.id.layoutRendering).performClick();
        // The third item of the rendering choice; its effect shows below as a hardware layer with
        // a grey filter.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Pausing and resuming pushes the changed settings through to the tab.
        controller.pause().resume();

        assertFalse(settings.getGeolocationEnabled());
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.test", prompt);
        assertFalse("refused", answer[0]);
        assertFalse(settings.getSavePassword());
        assertEquals(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING, settings.getLayoutAlgorithm());
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) ((Paint) ReflectionHelpers.getField(web, "mLayerPaint")).getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // In a 4×5 colour matrix the first five entries give red and the next five give green;
        // equal rows mean both take the same mix of inputs.
        assertTrue("grey: each colour gets the same mix", Arrays.equals(Arrays.copyOfRange(m, 0, 5), Arrays.copyOfRange(m, 5, 10)));
        // An inverted filter would have a negative red weight; a positive one rules that out.
        assertTrue("not inverted", m[0] > 0);
    }

    @Test
    public void clearDataNowAndOnExitEmptiesTheWebViewAndTheAppsCookies() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        Activity hub = SettingsTest.menu(controller.get(), 6);
        Activity empty = SettingsTest.open(hub.findViewById(R.id.rEmptyData));
        // Toggles the cookie and location choices for the clear action.
        SettingsTest.row(empty, R.string.settings_cookie).findViewById(R.id.cb_action).performClick();
        SettingsTest.row(empty, R.string.settings_location).findViewById(R.id.cb_action).performClick();

        visit(controller, url);
        // Clear asks for confirmation before wiping anything.
        SettingsTest.row(empty, R.string.clear).findViewById(R.id.layout_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sys_alert_btn_confirm).performClick();
        assertNull(CookieManager.getInstance().getCookie(url));
        // Both sides are cleared: the WebView's store and the app's own cookie history.
        assertTrue(CookieHistoryDao.getInstance(empty).getCookiesSince(0).isEmpty());

        // This choice makes leaving the app clear data as well.
        SettingsTest.row(empty, R.string.settings_empty).findViewById(R.id.cb_action).performClick();
        // A fresh visit refills both stores, so the clearing on exit has something to remove.
        visit(controller, url);
        SecurityManager before = System.getSecurityManager();
        // Installed so that System.exit raises an exception instead of ending the test JVM; every
        // other permission is allowed so the old manager can still be set back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Three back presses take the app from the page to exit.
            for (int i = 0; i < 3; i++) {
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        } finally {
            // Restored in finally so later tests run without the exit guard, even when a press
            // throws.
            System.setSecurityManager(before);
        }
        // Reloading the app's saved cookies into the WebView would bring the cookie back if exit
        // had not cleared them.
        new CookieCache(RuntimeEnvironment.getApplication()).loadCookies();
        assertNull(CookieManager.getInstance().getCookie(url));
    }

    /** A page that sets a cookie finishes loading in the current tab; the app keeps its cookie. */
    private static void visit(ActivityController<? extends Activity> controller, String url) throws Exception {
        WebView web = AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout));
        // Set in the WebView store first so the page-finished hook has a cookie to record.
        CookieManager.getInstance().setCookie(url, "session=1");
        // The nanoTime suffix makes each finished URL distinct.
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "&n=" + System.nanoTime());
        // The app records the cookie in the background, so the test polls its history.
        Backend.waitFor(() -> !CookieHistoryDao.getInstance(web.getContext()).getCookiesSince(0).isEmpty());
    }
}
