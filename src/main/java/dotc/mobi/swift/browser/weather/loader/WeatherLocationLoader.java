/*
 * Turns device coordinates into a city-level WeatherLocation and hands it to WeatherDataLoader.
 * Coordinates arrive through updateCoordinates. If they moved at least the configured maximum
 * distance from the saved pair, they are stored under "swt_lati"/"swt_longt" and stop() is called;
 * otherwise the current location value is forwarded again. onLocationUpdate asks WeatherDataLoader
 * to update its location when the value has country and l, and otherwise just to republish its
 * weather. getInstance starts the loader on first creation, and the constructor starts
 * WeatherService when either saved coordinate is missing.
 */
package dotc.mobi.swift.browser.weather.loader;

import android.content.Context;
import android.text.TextUtils;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.weather.service.WeatherService;
import dotc.mobi.swift.browser.weather.util.GeoDistance;

import com.util.DoubleUtils;

import mobi.ellaria.browserlibrary.config.AppConfig;

import org.common.io.PrefUtils;
import org.obroto.alog.ALog;

public class WeatherLocationLoader extends BaseStringLoader<Object> {
    /**
     * Milliseconds of the last refresh that was let through; updated only while no valid location
     * is loaded.
     */
    long lastRefreshTime = 0;
    /**
     * Returned by getDefault; it is never reassigned in this class.
     */
    AppEntity.WeatherLocation location = new AppEntity.WeatherLocation();
    /**
     * Last accepted coordinates as decimal text, restored from preferences; an empty string means
     * none is known.
     */
    private String latitude;
    private String longitude;

    static WeatherLocationLoader instance;

    @Override
    public void onLoaded(Object newValue, boolean isCacheValue) {
        onLocationUpdate((AppEntity.WeatherLocation) newValue, isCacheValue);
    }

    @Override
    public boolean isValid(Object value) {
        return isValidLocation((AppEntity.WeatherLocation) value);
    }

    @Override
    public Object getDefault() {
        return getLocation();
    }

    private WeatherLocationLoader(Context context) {
        super(context);
        latitude = PrefUtils.getString(this.context, "swt_lati", "");
        longitude = PrefUtils.getString(this.context, "swt_longt", "");

        // WeatherService is started when either saved coordinate is missing.
        if (!isNonEmptyText(latitude) || !isNonEmptyText(longitude)) {
            WeatherService.start(context);
        }

        ALog.d("WeatherLocationLoader", 2, "est");
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public static WeatherLocationLoader getInstance(Context context) {
        synchronized ("WeatherLocationLoader") {
            if (instance == null) {
                instance = new WeatherLocationLoader(context);
                // start() runs only on first creation, so later getInstance calls never restart
                // the loader.
                instance.start();
            }
        }

        return instance;
    }

    /**
     * 地理位置信息有变化
     * @param newLocation 新的地理位置信息
     */
    public void onLocationUpdate(AppEntity.WeatherLocation newLocation, boolean isCacheValue) {
        // An invalid location (no country or no l) makes WeatherDataLoader repost its current
        // weather unchanged.
        if (!isValidLocation(newLocation)) {
            WeatherDataLoader.getInstance(context).refresh();
        } else {
            WeatherDataLoader.getInstance(context).updateLocation(newLocation);
        }
    }

    @Override
    public String getUrl() {
        // Without both coordinates, no request URL is produced.
        if (!isNonEmptyText(latitude) || !isNonEmptyText(longitude)) {
            return "";
        }

        return AppConfig.getConfig(context).getProtocolUrl().getLocation() + "?lat=" + latitude + "&longt=" + longitude;
    }

    /**
     * 判断当前位置与保存的位置是否已相距一定距离
     */
    private boolean isMovedBeyondDistance(double latitude, double longitude, double lastLatitude, double lastLongitude) {
        // With no valid location loaded yet, any coordinates count as moved, so a lookup follows.
        if (!isValidLocation((AppEntity.WeatherLocation) value)) return true;

        // A saved coordinate near zero means none is stored, which counts as moved.
        if (DoubleUtils.isNearZero(lastLatitude) || DoubleUtils.isNearZero(lastLongitude)) return true;
        // A new coordinate near zero is treated as unknown, so the current location is kept.
        if (DoubleUtils.isNearZero(latitude) || DoubleUtils.isNearZero(longitude)) return false;

        // 计算两个经纬度的距离
        double distance = GeoDistance.distance(latitude, longitude, lastLatitude, lastLongitude);
        // 两次经纬度的距离超过了限制最大距离时更新位置
        return distance >= AppConfig.getConfig(context).getConsts().getMaxDistance().intValue();
    }

    @Override
    public String getCacheKey() {
        return "WeatherLocationLoader";
    }

    @Override
    public boolean shouldRefresh() {
        // With a valid city this always allows a refresh; the throttle applies only while none has
        // been obtained, so retries happen at most once per minute.
        if (isValidLocation((AppEntity.WeatherLocation) value)) // 已获取到有效的城市数据
            return true;

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis <= (lastRefreshTime + 60000L)) { // 未超过1分钟
            return false;
        }
        lastRefreshTime = currentTimeMillis;

        return true;
    }

    public boolean isValidLocation(AppEntity.WeatherLocation location) {
        if (location == null) return false;

        // Both country and l must be non-empty; city and state may be empty.
        return !TextUtils.isEmpty(location.country) && !TextUtils.isEmpty(location.l);
    }

    public AppEntity.WeatherLocation getLocation() {
        return location;
    }

    /**
     * 保存新的位置信息
     * @param lat 纬度
     * @param longt 经度
     */
    private void saveCoordinates(String lat, String longt) {
        // Partial pairs are dropped, so stored latitude and longitude always change together.
        if (!isNonEmptyText(lat) || !isNonEmptyText(longt)) return;

        this.latitude = lat;
        this.longitude = longt;
        PrefUtils.putString(context, "swt_lati", lat);
        PrefUtils.putString(context, "swt_longt", longt);
    }

    /**
     * 判断文本是否非空
     * @param text 待判断的文本
     * @return true-非空，false-为空
     */
    private boolean isNonEmptyText(String text) {
        return !TextUtils.isEmpty(text);
    }
    /**
     * 接收到新的位置信息
     * @param lat 纬度
     * @param longt 经度
     */
    public void updateCoordinates(String lat, String longt) {
        // Empty text becomes 0, which isMovedBeyondDistance treats as unknown; non-numeric text
        // throws NumberFormatException.
        double newLat = TextUtils.isEmpty(lat) ? 0 : Double.parseDouble(lat);
        double newLong = TextUtils.isEmpty(longt) ? 0 : Double.parseDouble(longt);

        double currentLat = TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
        double currentLong = TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);

        // Example: on the first fix with nothing saved, currentLat is 0, the move counts as beyond
        // the distance, and the pair is saved before stop().
        if (!isMovedBeyondDistance(newLat, newLong, currentLat, currentLong)) { // 地理位置未改变，使用当前的位置信息
            onLocationUpdate((AppEntity.WeatherLocation) value, false);
        } else {
            // Saved before stop() so that getUrl uses the new pair.
            saveCoordinates(lat, longt);

            stop();
        }
    }
}
