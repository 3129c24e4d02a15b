/*
 * Starts a background thread running CityQueryRunnable unless AddCityActivity's isWriteing flag is
 * set. Any exception from the check or from starting the thread is caught and printed rather than
 * thrown.
 */
package dotc.mobi.swift.browser.activity;

/*package*/ class CityWriteRunnable implements Runnable {
    final AddCityActivity activity;

    /*package*/ CityWriteRunnable(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isWriteing) {
                new Thread(new CityQueryRunnable(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
