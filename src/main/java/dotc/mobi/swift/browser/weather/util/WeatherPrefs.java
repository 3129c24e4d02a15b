/*
 * Static helpers around weather preferences: fetch timestamps, expiry against a configured
 * timeout, the auto-location switch, parsing of weather JSON into notification data, and
 * getWeather, which picks a cached response. getWeather reads the selected-location cache first
 * only when auto-location is off, then the auto-location cache, then the selected one again. Each
 * read returns at once with what is cached and may start a network refresh through the loader's
 * stop method.
 */
package dotc.mobi.swift.browser.weather.util;

import android.content.Context;
import android.text.TextUtils;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.weather.loader.SelectedLocationLoader;
import dotc.mobi.swift.browser.weather.loader.WeatherDataLoader;
import dotc.mobi.swift.browser.weather.loader.WeatherLocationLoader;
import dotc.mobi.swift.browser.weather.service.WeatherService;

import mobi.ellaria.browserlibrary.config.AppConfig;

import org.common.io.PrefUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherPrefs {

    public static void setLastLocationTime(Context context, long time){
        PrefUtils.putLong(context, "LastLocationTime", time);
    }

    public static long getLastLocationTime(Context context){
        // 0 means no location time has been saved.
        return PrefUtils.getLong(context, "LastLocationTime", 0l);
    }

    /**
     * The key joins country, state and city, so locations sharing all three share a timestamp, and
     * a null field appears as "null". location must not be null here, unlike in the setter.
     */
    public static long getLastWeatherTime(Context context, AppEntity.WeatherLocation location){
        return PrefUtils.getLong(context, "LastWeatherTime_" + location.country + "_" + location.state + "_" + location.city, 0l);
    }

    public static void setLastWeatherTime(Context context, AppEntity.WeatherLocation location, long time){
        if(location != null){
            PrefUtils.putLong(context, "LastWeatherTime_" + location.country + "_" + location.state + "_" + location.city, time);
        }
    }

    /**
     * Returns null for empty input and throws JSONException when current_observation or
     * display_location is missing. Other fields use opt defaults, so a missing icon gives ".png"
     * and missing numbers give 0.
     */
    public static AppEntity.WeathNotificationData parseWeatherData(String weatherData) throws JSONException{
        if(TextUtils.isEmpty(weatherData)){
            return null;
        }

        JSONObject object = new JSONObject(weatherData);
        JSONObject current_observationObject =  object.getJSONObject("current_observation");

        JSONObject displayLocationObject = current_observationObject.getJSONObject("display_location");

        String full = displayLocationObject.optString("full");


        String weather = current_observationObject.optString("weather");
        String icon = current_observationObject.optString("icon") + ".png";
        int temp_c = current_observationObject.optInt("temp_c");

        int tempLow = current_observationObject.optInt("dewpoint_c");
        int tempHigh = current_observationObject.optInt("feelslike_c");

        AppEntity.WeathNotificationData weathNotificationData = new AppEntity.WeathNotificationData();
        weathNotificationData.location = full;
        weathNotificationData.weatherCondition = weather;
        weathNotificationData.iconPng = icon;
        weathNotificationData.tempC = temp_c;
        weathNotificationData.tempLow = tempLow;
        weathNotificationData.tempHigh = tempHigh;

        return weathNotificationData;
    }

    /**
     * The config interval is in seconds: with 1800 the timeout is 1,800,000 ms, so data fetched at
     * T expires from T + 1,800,000 on. A null location, or one never stamped (time 0), counts as
     * expired.
     */
    public static boolean isWeatherExpired(Context context, AppEntity.WeatherLocation weatherLocation){
        if(weatherLocation == null){
            return true;
        }

        int timeout = AppConfig.getConfig(context).getInterval().getWeatherDataTimeout() * 1000;
        boolean isExpired = (timeout + getLastWeatherTime(context, weatherLocation)) <= System.currentTimeMillis();
        return isExpired;
    }

    public static boolean isAutoLocation(Context context){
        // Defaults to true when never set.
        return PrefUtils.getBoolean(context, "isAutoLocation", true);
    }

    public static void enableAutoLocation(Context ctx) {
        PrefUtils.putBoolean(ctx, "isAutoLocation", true);
        WeatherService.start(ctx);
    }

    /**
     * The flag is cleared before the loader gets the location, so getWeather prefers the selected
     * cache.
     */
    public static void selectLocation(Context ctx, AppEntity.WeatherLocation loc) {
        PrefUtils.putBoolean(ctx, "isAutoLocation", false);
        SelectedLocationLoader.getInstance(ctx.getApplicationContext()).setSelectedLocation(loc);

    }

    /**
     * With an empty cache this switches auto-location back on and starts the service, then returns
     * "". Otherwise it returns the cached text and asks for a refresh if data for the current
     * location has expired.
     */
    private static String loadCachedWeather(Context ctx){
        String weatherResponseString = (String) WeatherDataLoader.getInstance(ctx.getApplicationContext()).getValue();
        if(TextUtils.isEmpty(weatherResponseString)){ //if not cached, then try loader current location
            weatherResponseString = "";
            enableAutoLocation(ctx.getApplicationContext());
        }else{
            AppEntity.WeatherLocation weatherLocation = (AppEntity.WeatherLocation) WeatherLocationLoader.getInstance(ctx.getApplicationContext()).getValue();
            boolean isWeatherExpired = WeatherPrefs.isWeatherExpired(ctx.getApplicationContext(), weatherLocation);
            if(isWeatherExpired){
                WeatherDataLoader.getInstance(ctx.getApplicationContext()).stop();
            }
        }
        return weatherResponseString;
    }
    /**
     * A refresh is requested when the location is valid and the cache is empty or expired; the
     * cached text, possibly "", is returned either way.
     */
    private static String loadSelectedWeather(Context ctx){
        String weatherResponseString = SelectedLocationLoader.getInstance(ctx.getApplicationContext()).getValue();
        if(TextUtils.isEmpty(weatherResponseString)){
            AppEntity.WeatherLocation lastSelLoc = SelectedLocationLoader.getInstance(ctx.getApplicationContext()).getSelectedLocation();
            if(WeatherLocationLoader.getInstance(ctx.getApplicationContext()).isValidLocation(lastSelLoc)) {
                SelectedLocationLoader.getInstance(ctx.getApplicationContext()).stop();
            }
        }else{
            AppEntity.WeatherLocation lastSelLoc = SelectedLocationLoader.getInstance(ctx.getApplicationContext()).getSelectedLocation();
            if(WeatherLocationLoader.getInstance(ctx.getApplicationContext()).isValidLocation(lastSelLoc)
                    && WeatherPrefs.isWeatherExpired(ctx.getApplicationContext(), lastSelLoc)){
                SelectedLocationLoader.getInstance(ctx.getApplicationContext()).stop();
            }
        }
        return weatherResponseString;
    }
    /**
     * Example: with auto off and a selected cache present, this returns that cache at once. With
     * auto on and empty caches, it runs loadCachedWeather, which turns auto-location on and starts
     * the service, then loadSelectedWeather, and returns "" if that is empty too.
     */
    public static String getWeather(Context ctx) {
        String weatherResponseString = "";
        if(!isAutoLocation(ctx.getApplicationContext())){
            weatherResponseString = loadSelectedWeather(ctx);
        }
        if(TextUtils.isEmpty(weatherResponseString)){
            weatherResponseString  = loadCachedWeather(ctx);
        }
        if(TextUtils.isEmpty(weatherResponseString)) { // if not cached, then try loader selected location
            weatherResponseString = loadSelectedWeather(ctx);
        }
        return weatherResponseString;
    }
}
