/*
 * Checks the app's effects outside its own screens: the home-screen shortcut, the resident search
 * notification, and the default-browser hint. Each test starts from StartApp.launch(), then reads
 * what the shadows recorded: pinned shortcuts, posted notifications, toasts and started intents.
 * Any activity a click starts is built by hand from the recorded intent, because Robolectric does
 * not start it by itself. The notification test also waits on AsyncExecutor's static executor,
 * which is shared across tests.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.Backend;

import com.async.AsyncExecutor;

import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.activity.SettingsActivity;
import dotc.mobi.swift.browser.activity.StartPageActivity;
import dotc.mobi.swift.browser.activity.setting.DefaultBrowserSettingActivity;
import dotc.mobi.swift.browser.activity.setting.QuickAccessActivity;

import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SystemHooksTest {

    @Test
    public void theFirstLaunchPinsOneHomeShortcutToTheLauncherAndLaterLaunchesNoMore() {
        // The first launch has to pin the shortcut and show the add-shortcut toast on its own,
        // with no user action.
        StartApp.launch();
        Context app = RuntimeEnvironment.getApplication();
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(app.getString(R.string.app_name), pinned.get(0).getShortLabel().toString());
        // The shortcut must point at the launcher activity, so tapping it opens the app the same
        // way its icon does.
        assertEquals(StartPageActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(app.getString(R.string.add_shortcut_tips), ShadowToast.getTextOfLatestToast());

        // A second launch in the same test sees the state the first one saved, so the count
        // staying at 1 shows the shortcut is not pinned again.
        StartApp.launch();
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }

    @Test
    public void theResidentSearchNotificationOpensTheSearchPageAndGoesWhenSwitchedOff() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Context app = RuntimeEnvironment.getApplication();
        // Notification id 200 is the search notification that every check below looks up.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each show rebuilds it on AsyncExecutor 100 ms later, cancelling the last one's intents (also
        // a build a previous test left): the user taps the one shown once those are done.
        ScheduledThreadPoolExecutor async = ReflectionHelpers.getStaticField(AsyncExecutor.class, "executor");
        // Scheduled tasks in a ScheduledThreadPoolExecutor's queue implement Delayed. The wait
        // ends when the notification exists, no task is running, and every queued task is more
        // than a second away, so no pending rebuild is about to cancel the notification's intents.
        Backend.waitFor(() -> shadowOf(manager).getNotification(200) != null && async.getActiveCount() == 0
                && async.getQueue().stream().allMatch(task -> ((Delayed) task).getDelay(TimeUnit.SECONDS) > 1));
        // Runs whatever the finished background work posted back to the main thread before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(manager).getNotification(200);
        // Inflating the RemoteViews into a real view lets the test click the notification's search
        // area as a user would.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        // Clearing the started activities makes the next one recorded come from this click and not
        // from the launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shown.findViewById(R.id.search_area).performClick();
        // The click's intent goes back to the running browser through onNewIntent; the browser
        // then starts the search page, which is the next recorded activity.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SearchPageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rQuickAccess).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Quick Access is built from the intent that the settings row started; tapping its search
        // row switches the resident notification off.
        Robolectric.buildActivity(QuickAccessActivity.class, next).setup().get().findViewById(R.id.rl_search).performClick();
        // Switching it off must cancel the notification, not just stop rebuilding it.
        assertNull(shadowOf(manager).getNotification(200));
    }

    @Test
    public void theDefaultBrowserHintOpensTheScreenThatShowsThisAppIsTheDefault() {
        Activity browser = StartApp.launch().get();
        assertEquals(browser.getString(R.string.tips_set_default_browser),
                ((TextView) PageToolsTest.shown(browser.getWindow().getDecorView(), R.id.recover_tv)).getText().toString());
        PageToolsTest.shown(browser.getWindow().getDecorView(), R.id.recover_btn_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefaultBrowserSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DefaultBrowserSettingActivity.class, next).setup().get();
        // Visible cancel with hidden set means the settings screen treats this app as already the
        // default.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_cancel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.default_set).getVisibility());
    }
}
