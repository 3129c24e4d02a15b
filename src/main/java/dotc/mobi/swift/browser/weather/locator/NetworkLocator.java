/*
 * SystemLocator that selects the network provider, so start requests fixes from cell and Wi-Fi
 * positioning.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;
import android.location.LocationManager;

/**
 * 网络定位器, 利用基站信息和WIFI热点信息获取地理位置
 */
public class NetworkLocator extends SystemLocator{
    public NetworkLocator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return LocationManager.NETWORK_PROVIDER;
    }
}
