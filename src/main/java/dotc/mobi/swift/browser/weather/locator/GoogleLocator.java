/*
 * Locator backed by the fused location provider of Google Play services. start arms the base
 * timeout, builds the client once and connects. GoogleConnectionCallbacks then requests updates
 * with this object as the listener, and each fix goes out through notifyResult. stop removes
 * updates only when connected and always disconnects.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import dotc.mobi.swift.browser.weather.util.Coordinator;

public class GoogleLocator extends LocatorBase implements LocationListener {
    GoogleApiClient client;
    /**
     * Written by GoogleConnectionCallbacks.onConnected and cleared in stop.
     */
    boolean connected;

    public GoogleLocator(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();

        // The client is reused across restarts.
        if (client == null) {
            client = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(new GoogleConnectionCallbacks(this))
                    .addOnConnectionFailedListener(new GoogleConnectionFailedHandler(this))
                    .addApi(LocationServices.API)
                    .build();
        }
        client.connect();
    }

    @Override
    public void stop() {
        if (connected)
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);

        // Requires a prior start(), because that is where client is created.
        client.disconnect();
        connected = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        Coordinator data = new Coordinator();
        data.latitude = location.getLatitude();
        data.longitude = location.getLongitude();
        // Reporting does not stop updates, so fixes keep arriving every few seconds until stop is
        // called; notifyResult cancels the timeout.
        notifyResult(data);
    }
}
