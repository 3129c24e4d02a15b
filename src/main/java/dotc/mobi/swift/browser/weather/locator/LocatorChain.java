/*
 * Listener shared by the locators of a GeoLocationRequest. A result goes straight to the request,
 * while an error or timeout starts the next locator in owner.locators; once the list is exhausted,
 * the request gets an error.
 */
package dotc.mobi.swift.browser.weather.locator;

import dotc.mobi.swift.browser.weather.util.Coordinator;

class LocatorChain implements LocatorListener {
    final GeoLocationRequest owner;

    LocatorChain(GeoLocationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Locator locator, Coordinator data) {
        owner.deliverResult(data);
    }

    @Override
    public void onError(Locator locator) {
        Locator next = findNext(locator);
        if (next != null) { // 有下一个定位器，自动启动以执行下一个定位定位
            try {
                // An exception from start is printed and not passed on.
                next.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.deliverError();
        }
    }

    @Override
    public void onTimeout(Locator locator) {
        Locator next = findNext(locator);
        if (next != null) {
            try {
                next.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.deliverError();
        }
    }

    private Locator findNext(Locator current) {
        // Found by equals; a locator not in the list gives -1, so the one at index 0 is started.
        int index = owner.locators.indexOf(current);
        Locator next = null;
        try {
            // Past the end, get throws and next stays null, which leads to deliverError; with
            // three locators, the one at index 2 asks for index 3.
            next = owner.locators.get(index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return next;
    }
}
