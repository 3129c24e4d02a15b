/*
 * Holds the latest weather payload as a string and republishes it on the default EventBus as a
 * WeatherDataChangeEvent. Location changes arrive through updateLocation. That method compares
 * country and city with the last saved location; on a change it persists the new one under
 * "swt_location" and calls stop(), and otherwise it republishes the current value. The request URL
 * is built from WeatherLocationLoader's current location and coordinates, so that loader must hold
 * a valid location before getUrl returns anything non-empty. parseNotificationData both checks a
 * payload and keeps the parsed result in notification, which shouldRefresh uses to throttle
 * reloads.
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

public class WeatherDataLoader extends BaseStringLoader<Object>{
    /**
     * Epoch milliseconds of the last refresh that was let through; updated only by shouldRefresh,
     * and only once weather data has been parsed.
     */
    long lastRefreshTime = 0;

    /**
     * Created lazily by getInstance.
     */
    static WeatherDataLoader instance;
    AppEntity.WeatherLocation location; // 当前天气对应的城市信息
    AppEntity.WeathNotificationData notification; // 当前的天气

    @Override
    public void onLoaded(Object newValue, boolean isCacheValue) {
        // The payload is kept as raw text; parsing and stamping happen in postDataChange.
        postDataChange((String) newValue, isCacheValue);
    }

    @Override
    public boolean isValid(Object value) {
        // A value is valid when WeatherPrefs can parse it; as a side effect, a successful parse
        // replaces notification.
        return parseNotificationData(((String)value));
    }

    @Override
    public Object getDefault() {
        // An empty string is what isLocationChanged treats as having no cached data.
        return emptyValue();
    }

    /**
     * 获取天气数据加载器实例
     * @return 天气数据加载器实例
     */
    public static WeatherDataLoader getInstance(Context context) {
        // Creation happens under a lock; the first caller's Context is kept and later Context
        // arguments are ignored.
        synchronized ("WeatherDataLoader") {
            if (instance == null) {
                instance = new WeatherDataLoader(context);
            }
        }
        return instance;
    }

    private WeatherDataLoader(Context context) {
        super(context);
        // Restores the last saved location; an empty or unparseable entry leaves location null,
        // and any exception from Gson is swallowed.
        String data = PrefUtils.getString(this.context, "swt_location", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                this.location = new Gson().fromJson(data, AppEntity.WeatherLocation.class);
            } catch (Exception e) {
            }

            ALog.d("WeatherDataLoader", 2, "est");
        }
    }

    /**
     * 发送通知
     * @param data 天气数据
     * @param freshFromNetwork 是否是从网络刷新过来的天气数据
     */
    public void postDataChange(String data, boolean freshFromNetwork) {
        if (freshFromNetwork) { // 从网络上获取的最新数据，要判断后才能刷新上次更新时间
            if (parseNotificationData(data)) { // 数据解析有效，刷新上次更新时间
                // Only fresh data that parses stamps the last-weather time for the current
                // location, so cached or broken payloads never reset that clock.
                WeatherPrefs.setLastWeatherTime(context, location, System.currentTimeMillis());
            }
        }
        // Posted whether or not the data parsed, so subscribers can receive an empty or invalid
        // string.
        UIEvent.WeatherDataChangeEvent event = new UIEvent.WeatherDataChangeEvent(data, UIEvent.WeatherDataSourceType.AUTOLOCATION);
        // 发布天气数据更新事件
        EventBus.getDefault().post(event);
    }

    /**
     * 判断地理位置是否改变
     * @param newLocation 新的地理位置
     * @return true-已改变，false-未改变
     */
    private boolean isLocationChanged(AppEntity.WeatherLocation newLocation) {
        // 本地没有缓存的数据，直接返回true
        if (TextUtils.isEmpty((CharSequence) value)) return true;

        // 判断一下天气数据是否已过期
        if (WeatherPrefs.isWeatherExpired(context, newLocation)) {
            // Expired data counts as a change, so updateLocation saves the location and stops the
            // loader even when the city is the same.
            return true;
        }

        // A null new location with unexpired cached data counts as unchanged, and updateLocation
        // then just republishes the cached value.
        if (newLocation == null) return false;

        if (location == null) {
            return true;
        }
        // Null and empty fields both become "" so they compare equal; a saved city "Paris" against
        // a new "paris" counts as unchanged.
        String oc = TextUtils.isEmpty(location.country) ? "" : location.country;
        String nc = TextUtils.isEmpty(newLocation.country) ? "" : newLocation.country;

        String oci = TextUtils.isEmpty(location.city) ? "" : location.city;
        String nci = TextUtils.isEmpty(newLocation.city) ? "" : newLocation.city;

        // A difference in city or in country, ignoring case, counts as a change; state and l are
        // not compared.
        return !oci.equalsIgnoreCase(nci) || !oc.equalsIgnoreCase(nc);
    }

    @Override
    public String getUrl() {
        // This local shadows the field, so the URL uses the location loader's value rather than
        // the one saved here.
        AppEntity.WeatherLocation location = (AppEntity.WeatherLocation) WeatherLocationLoader.getInstance(context).getValue();
        // An empty URL is returned when the location lacks country or l.
        if (!WeatherLocationLoader.getInstance(context).isValidLocation(location)) return "";

        String url = AppConfig.getConfig(context).getProtocolUrl().getWeatherData()
                + "?l=" + location.l + "&language=" + DeviceInfo.getLanguage()
                + "&wcountry=" + location.country + "&wstate=" + location.state + "&wcity=" + location.city
                + "&lat=" + WeatherLocationLoader.getInstance(context).getLatitude()
                + "&longt=" + WeatherLocationLoader.getInstance(context).getLongitude();

        return url;
    }

    @Override
    public String getCacheKey() {
        return "WeatherDataLoader";
    }

    @Override
    public boolean shouldRefresh() {
        // The one-minute throttle applies only after a payload has parsed; before that, every call
        // allows a refresh.
        if (notification != null) { // 天气数据已有
            long currentTimeMillis = System.currentTimeMillis();
            // Example: with the last refresh at 1000000 ms, a call at 1060000 returns false
            // because the bound is inclusive, while one at 1060001 returns true and becomes the
            // new lastRefreshTime.
            if (currentTimeMillis <= (lastRefreshTime + 60000L)) { // 未超过1分钟
                return false;
            }
            lastRefreshTime = currentTimeMillis;
        }

        return true;
    }

    /**
     * 解析网络数据
     */
    public boolean parseNotificationData(String data) {
        AppEntity.WeathNotificationData notificationData = null;
        try {
            // A parse failure is printed and reported as invalid, leaving the previous
            // notification in place.
            notificationData = WeatherPrefs.parseWeatherData(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // A null result also keeps the previous notification.
        if (notificationData != null) { // 解析的数据有效
            notification = notificationData;
        }

        return notificationData != null;
    }

    public String emptyValue() {
        return "";
    }

    public void refresh() {
        // Republishes the cached value as non-fresh, so the last-weather time is left alone.
        postDataChange((String) value, false);
    }

    /**
     * 保存新的地理位置信息
     * @param myLocation 新的地理位置信息
     */
    private void saveLocation(AppEntity.WeatherLocation myLocation) {
        // A location without l is ignored entirely: it is neither kept in memory nor saved.
        if (myLocation == null || TextUtils.isEmpty(myLocation.l)) return;

        // The in-memory copy is replaced before serializing, so it changes even if Gson fails.
        location = myLocation;
        try {
            String data = new Gson().toJson(myLocation, AppEntity.WeatherLocation.class);
            PrefUtils.putString(context, "swt_location", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到的地理位置信息有变化时更新
     * @param myLocation 新的地理位置信息
     */
    public void updateLocation(AppEntity.WeatherLocation myLocation) {
        if (isLocationChanged(myLocation)) { // 地理位置已改变
            saveLocation(myLocation);
            // The new location is stored before stop(), so the next isLocationChanged compares
            // against it.
            stop();
        } else { // 地理位置未变化，发送天气数据更新通知
            // Republishes the cached payload as non-fresh.
            postDataChange((String) value, false);
        }
    }
}
