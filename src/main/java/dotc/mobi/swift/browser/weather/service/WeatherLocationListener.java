/*
 * Receives the outcome of a location request started by WeatherService and always hands the
 * WeatherLocationLoader singleton a pair of coordinate strings. On success the numbers are turned
 * into strings and the current time is saved in WeatherPrefs. On error or timeout it passes two
 * empty strings and stops the service.
 */
package dotc.mobi.swift.browser.weather.service;

import dotc.mobi.swift.browser.weather.util.Coordinator;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;
import dotc.mobi.swift.browser.weather.loader.WeatherLocationLoader;
import dotc.mobi.swift.browser.weather.locator.Locator;
import dotc.mobi.swift.browser.weather.locator.LocatorListener;

/**
 * Passes the location result to the loader and stores its time; stops the service when no location was found.
 */
class WeatherLocationListener implements LocatorListener{
    /**
     * The owning service, used as the Context for the loader and prefs and as the target of
     * stopSelf and log.
     */
    final WeatherService service;
    WeatherLocationListener(WeatherService service) {
        this.service = service;
    }

    @Override
    public void onResult(Locator locator, Coordinator coordinate) {
        // Concatenating with "" converts each value through String.valueOf, so 12.5 becomes
        // "12.5".
        WeatherLocationLoader.getInstance(service).updateCoordinates("" + coordinate.latitude, "" + coordinate.longitude);
        // Only the success path records this time, so error and timeout leave it unchanged.
        WeatherPrefs.setLastLocationTime(service, System.currentTimeMillis());
        service.log("getLocationSuccess");
    }
    @Override
    public void onError(Locator locator) {
        WeatherLocationLoader.getInstance(service).updateCoordinates("", "");
        // Same empty pair the service sends when a recent location is already stored.
        service.stopSelf();
        service.log("getLocationError");
    }
    @Override
    public void onTimeout(Locator locator) {
        WeatherLocationLoader.getInstance(service).updateCoordinates("", "");
        service.stopSelf();
        service.log("getLocationTimeout");
    }
}
