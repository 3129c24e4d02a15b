/*
 * Base for locators driven by the platform LocationManager, where subclasses choose the provider
 * name in getValue. start arms the base timeout and requests updates at least one second apart
 * with no minimum distance. The first fix is reported, and updates are then removed.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import dotc.mobi.swift.browser.weather.util.Coordinator;

/**
 * 系统位置服务的定位器基类，主要：GPS定位，网络定位
 */
public abstract class SystemLocator extends LocatorBase{
    protected LocationManager locationManager;
    LocationListener listener2;

    public SystemLocator(Context context) {
        super(context);

        locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
        listener2 = new SystemLocationListener(this);
    }

    @Override
    public void start() {
        super.start();
        // 1000 ms minimum time and 0 m minimum distance, so any movement qualifies.
        locationManager.requestLocationUpdates(getValue(), 1000, 0, listener2);
    }

    @Override
    public void stop() {
        // Detaching first keeps late callbacks and the timeout path from reaching the old
        // listener.
        setListener(null);
        locationManager.removeUpdates(listener2);
    }

    protected void onCoordinates(double latitude, double longitude) {
        Coordinator data = new Coordinator();
        data.latitude = latitude;
        data.longitude = longitude;
        notifyResult(data);

        // stop() clears the listener, so it runs only after the result is delivered
        stop();
    }

    /**
     * Provider name passed to requestLocationUpdates.
     */
    public abstract String getValue();
}
