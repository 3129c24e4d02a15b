/*
 * Callback for the IP lookup: reads "lat" and "lon" from the JSON reply and reports them through
 * the owning IpLocator.
 */
package dotc.mobi.swift.browser.weather.locator;

import org.json.JSONObject;

import mobi.ellaria.browserlibrary.biz.Callback;

import dotc.mobi.swift.browser.weather.util.Coordinator;

class IpResponseHandler implements Callback<String> {
    final IpLocator owner;
    IpResponseHandler(IpLocator locator) {
        owner = locator;
    }

    @Override
    public void onSuccess(String data) {
        owner.logDebug("response:" + data);
        try {
            JSONObject jo = new JSONObject(data);
            double latitude = jo.optDouble("lat", 0);
            double longitude = jo.optDouble("lon", 0);
            // Missing fields default to 0 and zeros are dropped, so a reply like {"lat":12.5}
            // reports nothing. Malformed JSON is caught and printed in the same silent way, and
            // either case is left to the timeout.
            if (latitude != 0 && longitude != 0) {
                Coordinator result = new Coordinator();
                result.latitude = latitude;
                result.longitude = longitude;
                owner.notifyResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Errors are only logged; notifyError is not called, so the timeout decides.
        owner.logDebug("error:" + error);
    }
}
