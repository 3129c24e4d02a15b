/*
 * Combines four locators into one Locator. Each of them reports to a shared LocatorChain, and
 * start runs only the first. The outcome reaches this object's listener through deliverResult or
 * deliverError, and both of these stop every locator before notifying.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dotc.mobi.swift.browser.weather.util.Coordinator;

/**
 * 定位请求：依次使用GPS、网络、Google、IP定位器（LocatorChain），第一个定位结果或整条链的失败交给监听者。
 */
public class GeoLocationRequest implements Locator {
    final List<Locator> locators = new ArrayList<>();
    private LocatorListener listener;

    public GeoLocationRequest(Context context) {
        Collections.addAll(locators, new GpsLocator(context), new NetworkLocator(context),
                new GoogleLocator(context), new IpLocator(context));
        // All locators report to one chain that is built around this request.
        LocatorChain chain = new LocatorChain(this);
        for (Locator locator : locators) {
            locator.setListener(chain);
        }
    }

    @Override
    public void setListener(LocatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // Only the first locator in the list, GPS, is started here.
        locators.get(0).start();
    }

    @Override
    public void stop() {
        for (Locator locator : locators) {
            // Each stop is caught on its own, so one failing locator does not keep the others
            // running.
            try {
                locator.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void deliverResult(Coordinator data) {
        // Stopped before notifying, so no locator keeps working once the listener has its answer.
        stop();
        if (listener != null) {
            listener.onResult(this, data);
        }
    }

    void deliverError() {
        stop();
        if (listener != null) {
            listener.onError(this);
        }
    }
}
