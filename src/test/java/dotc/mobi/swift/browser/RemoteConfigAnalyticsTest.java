/*
 * Exercises the remote config and analytics parts running under the browser. On the config side,
 * it checks fetching and storing the config, announcing a change, and the external-storage
 * override toggled by DoorReceiver. On the analytics side, it checks storing events and then
 * uploading them. The app's background work service is run synchronously through run, which calls
 * its onHandleIntent on the test thread, so each step's effects are visible as soon as it returns.
 * Network state, phone state and alarms are set through Robolectric shadows. The test server
 * behind HostApp answers the config and collects the uploaded analytics.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import backend.Backend;
import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.door.DoorReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.valvinor.analyticssdk.AnalyticsIntentService;
import org.valvinor.analyticssdk.db.AnalyticsDbHelper;
import org.valvinor.analyticssdk.jsonbean.DailayActiveEvent;
import org.valvinor.analyticssdk.jsonbean.Event;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RemoteConfigAnalyticsTest {
    @Test
    public void theConfigIsFetchedAtStartOrOnReconnectKeptAnnouncedAndTheDoorOpensAnOverride() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The real network info is kept so the connection can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Making a disconnected mobile network the active one makes the app start offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        StartApp.launch();
        // Offline at start: the config tasks wait in the queue.
        // The app's start task, in the background, starts the service.
        Intent start = new Intent();
        // Services started by launch arrive in no fixed order, so each is polled for and dropped
        // until the app-start one turns up.
        while (!"mobi.ellaria.browser.service.action.ACTION_APP_START".equals(start.getAction())) {
            Backend.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            start = shadowOf(app).getNextStartedService();
        }
        run(start);
        // After the start service runs, the config stands at version 1 even though the network is
        // down.
        assertEquals(1, AppConfig.getConfig(app).getVersion());

        // Back online: 20 s after the connectivity broadcast the receiver's task starts the service.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Cleared so the only service expected later is the one the config change starts.
        shadowOf(app).clearStartedServices();
        // The download action is run directly rather than waiting out the receiver's delay.
        run(new Intent(app, BackgroudWorkService.class).setAction("mobi.ellaria.browser.service.action.DOWNLOAD_CONFIGS"));
        // The fetch completes asynchronously, so the test polls for the new version.
        Backend.waitFor(() -> AppConfig.getConfig(app).getVersion() == 2);
        // The fetched config is kept in the app's files directory as UTF-8 JSON.
        JSONObject kept = new JSONObject(new String(Files.readAllBytes(new File(app.getFilesDir(), "app_config.json").toPath()), "UTF-8"));
        assertEquals(2, kept.getInt("version"));
        // The change is announced: ConfigChangeReceiver hands each one to the work service.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("mobi.ellaria.browser.service.action.ACTION_BROAD_NOTIFICATION", shadowOf(app).getNextStartedService().getAction());

        // The door: an app_config.json on external storage stands in while it is open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The override file is the stored config with its version set to 9, so its effect shows in
        // getVersion; put also changes kept itself.
        Files.write(new File(Environment.getExternalStorageDirectory(), "app_config.json").toPath(),
                kept.put("version", 9).toString().getBytes("UTF-8"));
        new DoorReceiver().onReceive(app, new Intent("mobi.ellaria.browserlibrary.ACTION_OPEN_DOOR_APP_CONFIG"));
        // While the door is open, the external file wins and gives 9.
        assertEquals(9, AppConfig.getConfig(app).getVersion());
        new DoorReceiver().onReceive(app, new Intent("mobi.ellaria.browserlibrary.ACTION_CLOSE_DOOR_APP_CONFIG"));
        // Closing the door falls back to the stored version 2.
        assertEquals(2, AppConfig.getConfig(app).getVersion());
    }

    /** The phone's id is there before the app starts (its start task reads it in the background). */
    public static class SampledPhone extends HostApp {
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // IMEI ending in 02: inside the sample.
            shadowOf(getSystemService(TelephonyManager.class)).setDeviceId("358240051111102");
            super.onCreate();
        }
    }

    @Test
    @Config(application = SampledPhone.class)
    public void eventsAreStoredCountedOnceADayAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch();
        AnalyticsDbHelper db = AnalyticsDbHelper.getInstance(app);
        // The start event is written from a background task, so the test polls until it is stored.
        Backend.waitFor(() -> events(db).contains("app_start"));
        List<DailayActiveEvent> active = new ArrayList<>();
        db.queryActiveEvents(active, new ArrayList<>(), 0L);
        // A single start leaves exactly one daily-active record.
        assertEquals(1, active.size());

        // The upload alarms Analytics set at start fire: Android starts the service with their intents.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The saved intent of each alarm's PendingIntent is what Android would deliver when
            // the alarm fires.
            Intent upload = shadowOf(alarm.operation).getSavedIntent();
            if (upload.getComponent() != null && upload.getComponent().getClassName().equals(AnalyticsIntentService.class.getName())) {
                // Only alarms aimed at the analytics service are fired; startCommand passes flags
                // 0 and start id 1.
                Robolectric.buildService(AnalyticsIntentService.class, upload).create().startCommand(0, 1);
            }
        }
        File received = new File(HostApp.server.dataDir(), "received/analytics.log");
        // The upload counts as done only when both sides show it: the local events table is empty
        // (it serialises as "[]") and the server's received log exists.
        Backend.waitFor(() -> events(db).equals("[]") && received.isFile());
        String sent = new String(Files.readAllBytes(received.toPath()), "UTF-8");
        // The whole upload is shown as the message if the check fails.
        assertTrue(sent, sent.contains("info {") && sent.contains("\"cat\":\"app_start\""));
    }

    /** Runs the app's work service with intent, as Android runs a started IntentService. */
    private static void run(Intent intent) throws Exception {
        // onHandleIntent is protected on IntentService, so reflection opens it.
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // Calling it on the test thread skips the service's worker thread, so the work finishes
        // before run returns.
        handle.invoke(Robolectric.buildService(BackgroudWorkService.class, intent).create().get(), intent);
    }

    private static String events(AnalyticsDbHelper db) {
        List<Event> events = new ArrayList<>();
        // Since 0 asks for every stored event.
        db.queryEvents(events, new ArrayList<>(), 0L);
        // Serialised with Gson so callers can check content by substring, or compare with "[]" for
        // empty.
        return new com.google.gson.Gson().toJson(events);
    }
}
