package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest: accepts the priority and intervals; no
 * fused provider ever reads them here.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
