/*
 * Drives the weather feature end to end through the running app. It switches the weather
 * notification on in quick-access settings, fires the scheduled location alarm by hand, runs the
 * weather service, and checks the notification's location text and icon. It then taps the
 * notification to open the forecast page, reads the weather back through the page's JavaScript
 * bridge, and adds a second city from the city screen. Each step takes the Intent the previous
 * step started from the Robolectric shadows and builds the next activity or service from it, so
 * the steps must run in this order. Background work is awaited with Backend.waitFor, and the main
 * looper is advanced by hand wherever the app posts delayed work.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import dotc.mobi.swift.browser.activity.AddCityActivity;
import dotc.mobi.swift.browser.activity.ForcastWeatherActivity;
import dotc.mobi.swift.browser.activity.setting.QuickAccessActivity;
import dotc.mobi.swift.browser.alarm.receiver.AlarmReceiver;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.weather.loader.SelectedLocationLoader;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;
import dotc.mobi.swift.browser.weather.service.WeatherService;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WeatherTest {
    @Test
    public void theAlarmLocatesByAddressFetchesTheWeatherAndTheNotificationShowsItWithItsIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> controller = StartApp.launch();
        // Menu, Settings, Quick access: the weather notification on.
        Activity settings = UpgradeFeedbackTest.settings(controller);
        settings.findViewById(R.id.rQuickAccess).performClick();
        // getNextStartedActivity consumes the Intent the click started, so QuickAccessActivity is
        // built with whatever extras the settings screen put in it.
        Intent quick = shadowOf(settings).getNextStartedActivity();
        Activity quickAccess = Robolectric.buildActivity(QuickAccessActivity.class, quick).setup().get();
        quickAccess.findViewById(R.id.cb_weather).performClick();

        // The alarm BrowserApp set fires: no fix from GPS, network or Play services, the address
        // locator finds Paris (weather/ip.json).
        Intent fired = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("dotc.mobi.swift.browser.action.WEATHER_LOCATION", fired.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the city lookup runs at most once a minute
        // Clearing earlier services first makes getNextStartedService below return the one
        // AlarmReceiver starts, not one started during launch.
        shadowOf(app).clearStartedServices();
        new AlarmReceiver().onReceive(app, fired);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WeatherService.class.getName(), start.getComponent().getClassName());
        WeatherService service = Robolectric.buildService(WeatherService.class, start).create().get();
        // onHandleIntent is protected in IntentService, so it is reached by reflection to run the
        // work on the test thread rather than on the service's worker thread.
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, start);
        // GPS, network and Play services each have 5 s to give a fix; then the address locator asks.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The city and its weather are fetched and kept in the files dir.
        Backend.waitFor(() -> shadowOf(notifications).getNotification(1001) != null
                && new File(app.getFilesDir(), "WeatherLocationLoader").isFile() && new File(app.getFilesDir(), "WeatherDataLoader").isFile());

        // Id 1001 is the notification the wait above required to exist.
        Notification shown = shadowOf(notifications).getNotification(1001);
        FrameLayout panel = new FrameLayout(app);
        // contentView is a RemoteViews description; applying it inside a parent inflates real
        // views that findViewById can reach.
        panel.addView(shown.contentView.apply(app, panel));
        assertEquals("Paris, FR", ((TextView) panel.findViewById(R.id.txtViewLocation)).getText().toString());
        // The icon must have been decoded into an actual bitmap, not left as an empty drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) panel.findViewById(R.id.imgViewWIcon)).getDrawable()).getBitmap());

        // A tap on it opens the forecast page, whose script reads the weather through the bridge.
        panel.findViewById(R.id.rlWeatherContainer).performClick();
        Intent forecast = shadowOf(app).getNextStartedActivity();
        assertEquals(ForcastWeatherActivity.class.getName(), forecast.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ForcastWeatherActivity.class, forecast).setup().get();
        // idle runs the main-thread tasks the activity posted during setup before the WebView is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = AppStartTest.find(page.getWindow().getDecorView());
        String loaded = shadowOf(web).getLastLoadedUrl(); // the weather page, or the weather pushed into it since
        // && binds tighter than ||, so the javascript: form passes only if it both starts with
        // notifyWeatherData( and mentions Paris; the plain weather URL passes on its own.
        assertTrue(loaded, loaded.equals(PageUrls.getWeatherUrl(app)) || loaded.startsWith("javascript:notifyWeatherData(") && loaded.contains("Paris"));
        // JavaProxy is the name the bridge is looked up by on the WebView.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("JavaProxy");
        assertEquals("Paris, FR", WeatherPrefs.parseWeatherData(bridge.getWeatherData()).location);

        // Add city: the page asks for the city screen; typing and picking Berlin fetches its weather.
        bridge.enterToAddCity();
        // idle runs any main-thread work the bridge call posted, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Activity addCity = Robolectric.buildActivity(AddCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) addCity.findViewById(R.id.auto_text)).setText("Berl");
        // The clock moves 500 ms past the typing so that delayed work on the main looper can run.
        // The list fills later, hence the wait that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView cities = addCity.findViewById(R.id.lv_city);
        Backend.waitFor(() -> cities.getAdapter().getCount() > 0);
        // Picking row 0 relies on Berlin being the first match for the Berl prefix.
        cities.performItemClick(null, 0, 0);
        SelectedLocationLoader selected = SelectedLocationLoader.getInstance(app);
        // The value stays empty until the picked city's weather has arrived.
        Backend.waitFor(() -> !selected.getValue().isEmpty());
        assertEquals("Berlin, DE", WeatherPrefs.parseWeatherData(selected.getValue()).location);
    }
}
