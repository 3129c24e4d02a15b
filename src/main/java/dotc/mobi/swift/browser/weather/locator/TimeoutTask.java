package dotc.mobi.swift.browser.weather.locator;

class TimeoutTask implements Runnable {
    final LocatorBase owner;
    TimeoutTask(LocatorBase locator) {
        owner = locator;
    }

    @Override
    public void run() {
        // Runs the timeout handler in handleTimeout().
        owner.handleTimeout();
    }
}
