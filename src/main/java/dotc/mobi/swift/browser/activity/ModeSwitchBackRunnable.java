/*
 * When run, calls back on the stored ModeSwitchActivity with a null argument, on whatever thread
 * runs it.
 */
package dotc.mobi.swift.browser.activity;

class ModeSwitchBackRunnable implements Runnable {
    final ModeSwitchActivity activity;

    ModeSwitchBackRunnable(ModeSwitchActivity modeSwitchActivity) {
        activity = modeSwitchActivity;
    }

    @Override
    public void run() {
        activity.back(null);
    }
}
