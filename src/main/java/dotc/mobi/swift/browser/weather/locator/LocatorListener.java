/*
 * Callbacks a locator uses to report a fix, a failure or a timeout, each passing the locator
 * itself.
 */
package dotc.mobi.swift.browser.weather.locator;

import dotc.mobi.swift.browser.weather.util.Coordinator;

public interface LocatorListener {
    void onResult(Locator locator, Coordinator data);
    void onError(Locator locator);
    void onTimeout(Locator locator);
}
