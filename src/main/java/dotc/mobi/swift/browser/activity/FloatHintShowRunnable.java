/*
 * Shows the activity's floating hint and then logs a float_tips 'recover' 'show' event. It pairs
 * with RecoverHintClickListener, which logs the click and close events for the same hint.
 */
package dotc.mobi.swift.browser.activity;

import com.wellenix.events.Analytics;

/*package*/ class FloatHintShowRunnable implements Runnable {
    final SwiftBrowserActivity activity;

    /*package*/ FloatHintShowRunnable(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mFloatHintView.show();
        Analytics.trackFullEvent("float_tips", "recover", "show", 1L);
    }
}
