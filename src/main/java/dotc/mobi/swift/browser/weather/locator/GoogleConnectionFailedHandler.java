/*
 * Receives Google API connection failures for a GoogleLocator and ignores them, so the LocatorBase
 * timeout is left as the only way a failed attempt ends.
 */
package dotc.mobi.swift.browser.weather.locator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener{
    final GoogleLocator owner;

    GoogleConnectionFailedHandler(GoogleLocator owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
