/*
 * Adapter from the platform LocationListener to a SystemLocator: each fix's latitude and longitude
 * go to onCoordinates, while status and provider changes are only logged.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class SystemLocationListener implements LocationListener {
    final SystemLocator owner;

    SystemLocationListener(SystemLocator owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // onCoordinates stops the owner, so normally only the first fix gets through.
        owner.onCoordinates(latitude, longitude);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        owner.logDebug("onStatusChanged");
    }

    @Override
    public void onProviderEnabled(String provider) {
        owner.logDebug("onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        owner.logDebug("onProviderDisabled");
    }
}
