/*
 * Runs as an IntentService that decides, for each intent it handles, whether to ask for a fresh
 * device location. start() launches it. onHandleIntent compares the current time with the last
 * location time kept in WeatherPrefs and checks the loader's stored value. It then either starts a
 * GeoLocationRequest, whose result arrives in WeatherLocationListener, or sends the loader an
 * empty coordinate pair. Any exception in that decision is printed and swallowed.
 */
package dotc.mobi.swift.browser.weather.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;
import dotc.mobi.swift.browser.weather.loader.WeatherLocationLoader;
import dotc.mobi.swift.browser.weather.locator.GeoLocationRequest;
import dotc.mobi.swift.browser.weather.locator.Locator;

public class WeatherService extends IntentService {

    public WeatherService(String name) {
        super(name);
    }

    public WeatherService() {
        super("WeatherService");
    }

    /**
     * Uses an explicit intent with no extras, and onHandleIntent never reads the intent's
     * contents.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, WeatherService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{
            // request a new location when the last one is older than two minutes
            if (Math.abs(System.currentTimeMillis() - WeatherPrefs.getLastLocationTime(this)) > 1000 * 60 * 2) {
                // The limit is 1000 * 60 * 2 = 120000 ms. Math.abs also treats a stored time ahead
                // of the clock as stale, so a time 3 minutes in the future triggers a request.
                requestLocation();
            } else {
                // without a stored location, request a new one
                if (null == WeatherLocationLoader.getInstance(getApplicationContext()).getValue()
                        || TextUtils.isEmpty(((AppEntity.WeatherLocation) WeatherLocationLoader.getInstance(getApplicationContext()).getValue()).l)) {
                    // Reached when the last success is recent but the loader holds no value or an
                    // empty l. The cast assumes getValue returns an AppEntity.WeatherLocation; any
                    // other type throws ClassCastException, which the catch below absorbs.
                    requestLocation();
                } else {
                    // A recent location is already stored, so no request is made.
                    WeatherLocationLoader.getInstance(this).updateCoordinates("", "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ask for the latest coordinates
     */
    private void requestLocation(){
        log("getLocation");
        // The listener holds this service and may call stopSelf on failure or timeout.
        final Locator locator = new GeoLocationRequest(this);
        locator.setListener(new WeatherLocationListener(this));
        locator.start();
    }

    /**
     * Package-private so WeatherLocationListener can log under the same fixed tag.
     */
    void log(String str){
        Log.d("Marlo", str);
    }

}
