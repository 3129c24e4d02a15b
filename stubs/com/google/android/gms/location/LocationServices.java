package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' LocationServices (API and FusedLocationApi). Play services
 * are not here: no client connects, so no fix is ever delivered.
 */
public class LocationServices {

    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final class FusedLocationProviderApi {

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        }
    }
}
