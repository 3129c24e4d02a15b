/*
 * Shows the default-browser hint. It logs the 'show' analytics event, displays mFloatHintView, and
 * then records the time through the tab manager's saveDefaultBrowserTime.
 */
package dotc.mobi.swift.browser.activity;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.manager.AppManager;

/*package*/ class DefaultBrowserHintRunnable implements Runnable {
    final SwiftBrowserActivity activity;

    /*package*/ DefaultBrowserHintRunnable(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.trackFullEvent("float_tips", "default_browser_tip", "show", 1L);

        activity.mFloatHintView.show();
        AppManager.getInstance().getTabManager().saveDefaultBrowserTime();
    }
}
