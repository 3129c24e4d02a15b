/*
 * Follows analytics events from tracking to upload. With phone-state permission and a device id
 * inside the sample, events are stored in the analytics database. The upload service's info and
 * event actions then send them to the test server and clear them. The last step shows that a fresh
 * event survives an event upload run right after, since uploads are spaced an hour apart.
 */
package org.valvinor.analyticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.wellenix.events.Analytics;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import mobi.ellaria.browserlibrary.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.valvinor.analyticssdk.db.AnalyticsDbHelper;
import org.valvinor.analyticssdk.jsonbean.DailayActiveEvent;
import org.valvinor.analyticssdk.jsonbean.Event;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsUploadTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void eventsAreStoredThenUploadedAndCleared() throws Exception {
        Application app = backend.app;
        // Permission and device id are set before Analytics.init so they are in place when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // IMEI ending in 02: inside the 5% sample.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111102");
        Analytics.init(app, 1);
        AnalyticsDbHelper db = AnalyticsDbHelper.getInstance(app);
        AppConfig.getConfig(app); // tracks CurrentAppConfigVersion
        // Waiting for this first event keeps the later count exact.
        Backend.waitFor(() -> events(db) == 1);
        Analytics.trackEvent("Menu", "share");
        Analytics.trackEvent("Menu", "bookmark");
        Analytics.trackLabelEvent("Lifecycle", "open", 1L);
        // 4 = the one event from the config access plus the three tracked calls.
        Backend.waitFor(() -> events(db) == 4);
        List<DailayActiveEvent> active = new ArrayList<>();
        db.queryActiveEvents(active, new ArrayList<>(), 0L);
        // One active event is stored alongside the ordinary events.
        assertEquals(1, active.size());

        AnalyticsIntentService service = Robolectric.buildService(AnalyticsIntentService.class).create().get();
        // Both actions are handled directly on the test thread, info first, then events.
        service.onHandleIntent(new Intent("org.valvinor.analyticssdk.action.UPLOAD_INFO"));
        service.onHandleIntent(new Intent("org.valvinor.analyticssdk.action.UPLOAD_EVENT"));
        db.queryActiveEvents(active = new ArrayList<>(), new ArrayList<>(), 0L);
        // Zero in both tables shows the upload removed everything it sent.
        assertEquals(0, events(db) + active.size());
        String received = backend.read("received/analytics.log");
        // The server logs each report as its type, a space and the decrypted body, which is why
        // the lines begin "info {" and "active_event [{".
        assertTrue(received, received.contains("info {") && received.contains("\"pkname\":\"" + app.getPackageName()));
        assertTrue(received, received.contains("active_event [{") && received.contains("\"act\":\"bookmark\"")
                && received.contains("\"cat\":\"Lifecycle\""));

        // Uploads are hourly: an event right after stays for the next one.
        Analytics.trackEvent("Menu", "history");
        Backend.waitFor(() -> events(db) == 1);
        service.onHandleIntent(new Intent("org.valvinor.analyticssdk.action.UPLOAD_EVENT"));
        assertEquals(1, events(db));
    }

    /**
     * Counts stored events by having queryEvents fill a fresh list; the second list and 0L are
     * passed as in the other queries.
     */
    private static int events(AnalyticsDbHelper db) {
        List<Event> events = new ArrayList<>();
        db.queryEvents(events, new ArrayList<>(), 0L);
        return events.size();
    }
}
