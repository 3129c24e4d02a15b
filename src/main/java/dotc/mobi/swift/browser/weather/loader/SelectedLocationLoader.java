/*
 * Holds the weather response for a user-chosen location as a raw string in one shared instance.
 * The location is restored from preferences at construction; setSelectedLocation either saves a
 * new one and requests a refresh, or re-sends the cached string. Every load reaches
 * notifyWeatherChanged, which posts a WeatherDataChangeEvent and, for network loads, stamps the
 * location's weather time. isValid parses through updateWeatherData, so a passing check also
 * replaces weatherData.
 */
package dotc.mobi.swift.browser.weather.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

import mobi.ellaria.browserlibrary.config.AppConfig;

import com.util.DeviceInfo;
import org.common.io.PrefUtils;
import org.obroto.alog.ALog;

public class SelectedLocationLoader extends  BaseStringLoader<String> {
    long lastCheckTime = 0;
    /**
     * Last weather snapshot that parsed; it stays null until a response parses, which keeps
     * shouldRefresh returning true.
     */
    AppEntity.WeathNotificationData weatherData;
    @Override
    public void onLoaded(String weatherResponseString,boolean fromNetwork) {
        notifyWeatherChanged(weatherResponseString, fromNetwork);
    }

    @Override
    public boolean isValid(String object) {
        return updateWeatherData(object);
    }

    @Override
    public String getDefault() {
        return emptyValue();
    }

    static SelectedLocationLoader instance;
    /**
     * Creates the instance on the first call; the context given on later calls is ignored.
     */
    public static SelectedLocationLoader getInstance( Context context) {
        synchronized ("SelectedLocationWeatherLoader") {
            if (instance == null) {
                instance = new SelectedLocationLoader(context);
            }
        }
        return instance;
    }

    AppEntity.WeatherLocation selectedLocation;
    public AppEntity.WeatherLocation getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Saved location JSON that fails to parse is ignored, leaving selectedLocation null.
     */
    private SelectedLocationLoader(Context ctx) {
        super(ctx);
        String savedSelLoc = PrefUtils.getString(context, "swt_selected_location", "");
        if (!TextUtils.isEmpty(savedSelLoc)) {
            try {
                selectedLocation = new Gson().fromJson(savedSelLoc, AppEntity.WeatherLocation.class);
            } catch (Exception e) {}
            ALog.d("SelectedLocationWeatherLoader", 2, "est");
        }
    }

    /**
     * Only a network load that parses stamps the time, which restarts the expiry window that
     * isWeatherExpired checks for selectedLocation.
     */
    public void notifyWeatherChanged(String location,boolean fromNetwork) {
        if(fromNetwork){
            if(updateWeatherData(location)) {
                WeatherPrefs.setLastWeatherTime(context, selectedLocation, System.currentTimeMillis());
            }
        }
        UIEvent.WeatherDataChangeEvent event = new UIEvent.WeatherDataChangeEvent(location, UIEvent.WeatherDataSourceType.SELECTEDLOCATION);
        EventBus.getDefault().post(event);
    }
    /**
     * Checks run in order: an empty cached value or expired data for the new location reloads, and
     * isWeatherExpired counts null as expired. With no previous location it reloads; otherwise
     * city and country are compared ignoring case, with null as "" and state ignored: Paris/FR
     * against paris/fr gives false, against Lyon/FR gives true.
     */
    private boolean shouldReload(AppEntity.WeatherLocation newSelectedLoc) {
        boolean shouldReload ;
        if(TextUtils.isEmpty(value)){
            shouldReload = true;
        }else if(WeatherPrefs.isWeatherExpired(context, newSelectedLoc)){
            shouldReload = true;
        }else if(newSelectedLoc == null){
            return false;
        }else if(selectedLocation == null){
            shouldReload = true;
        }else{
            String lastSelCountry = TextUtils.isEmpty(selectedLocation.country) ? "" : selectedLocation.country;
            String newSelCountry = TextUtils.isEmpty(newSelectedLoc.country) ? "" : newSelectedLoc.country;

            String lastSelCity = TextUtils.isEmpty(selectedLocation.city) ? "" : selectedLocation.city;
            String newSelCity = TextUtils.isEmpty(newSelectedLoc.city) ? "" : newSelectedLoc.city;

            boolean sameCity = lastSelCity.equalsIgnoreCase(newSelCity);
            shouldReload = !sameCity;

            boolean sameCountry = lastSelCountry.equalsIgnoreCase(newSelCountry);
            shouldReload |= !sameCountry;
        }
        return shouldReload;
    }
    @Override
    public String getUrl() {
        if(! WeatherLocationLoader.getInstance(context).isValidLocation(selectedLocation)){
            return "";
        }

        return AppConfig.getConfig(context).getProtocolUrl().getWeatherData() +"?l="+selectedLocation.l+ "&language=" + DeviceInfo.getLanguage()
               +"&wcountry="+selectedLocation.country+"&wstate="+selectedLocation.state+"&wcity="+selectedLocation.city+"&lat="+WeatherLocationLoader.getInstance(context).getLatitude()+"&longt="+WeatherLocationLoader.getInstance(context).getLongitude();
    }

    @Override
    public String getCacheKey() {
        return "selectedWeatherDataLoader";
    }

    @Override
    public boolean shouldRefresh() {
        if(weatherData == null) {
            return true;
        }

        long currentTimeMills = System.currentTimeMillis();
        if(currentTimeMills > lastCheckTime + 60 * 1000){
            lastCheckTime = currentTimeMills;
            return true;
        }

        return false;
    }
    /**
     * On a parse failure or a JSON exception, weatherData keeps its previous snapshot and false is
     * returned.
     */
    public boolean updateWeatherData(String value) {
        boolean parseJsonSuccess = false;
        try {
            AppEntity.WeathNotificationData data = WeatherPrefs.parseWeatherData(value);
            if(data != null) {
                weatherData = data;
            }

            if(data != null) {
                parseJsonSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parseJsonSuccess;
    }

    public String emptyValue() {
        return "";
    }

    /**
     * A null location or one with an empty l is dropped; others are kept in memory and persisted
     * under the key the constructor reads.
     */
    private void saveSelectedLocation(AppEntity.WeatherLocation loc) {
        if (loc == null || TextUtils.isEmpty(loc.l))
            return;

        selectedLocation = loc;
        try {
            String savedSelLoc = new Gson().toJson(loc, AppEntity.WeatherLocation.class);
            PrefUtils.putString(context, "swt_selected_location", savedSelLoc);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * stop still passes through shouldRefresh, so within a minute of the last passed check a
     * reload saves the location but sends no request and posts no event.
     */
    public void setSelectedLocation(AppEntity.WeatherLocation newSelectedLoc) {
        if (shouldReload(newSelectedLoc)) {
            saveSelectedLocation(newSelectedLoc);
            stop();
        }else{
            notifyWeatherChanged(value,false);
        }
    }
}
