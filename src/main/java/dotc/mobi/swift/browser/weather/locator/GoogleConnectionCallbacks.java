/*
 * Once Google Play services connects, flags the owning GoogleLocator as connected and subscribes
 * it to fused location updates; a suspended connection is ignored.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final GoogleLocator owner;

    GoogleConnectionCallbacks(GoogleLocator owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Set before requesting, so that GoogleLocator.stop knows there are updates to remove.
        owner.connected = true;

        // High accuracy, a 3-second interval and at most one update per second; each update
        // reaches owner.onLocationChanged.
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setFastestInterval(1000L).setInterval(3000L);
        LocationServices.FusedLocationApi.requestLocationUpdates(owner.client, request, owner);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
