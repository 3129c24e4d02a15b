/*
 * SystemLocator that selects the GPS provider, so start requests satellite fixes.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS定位器，利用GPS卫星信号获取地理位置
 */
public class GpsLocator extends SystemLocator{
    public GpsLocator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return LocationManager.GPS_PROVIDER;
    }
}
