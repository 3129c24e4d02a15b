/*
 * Runs the start page's hand-off. On the first launch, tracked by the 'first_launch' preference
 * with a default of true, it clears the flag and creates the shortcut. It then starts
 * SwiftBrowserActivity and finishes the start page.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;

import org.common.io.PrefUtils;

/*package*/ class FirstLaunchRunnable implements Runnable {
    final StartPageActivity activity;

    /*package*/ FirstLaunchRunnable(StartPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isFirst = PrefUtils.getBoolean(activity, "first_launch", true);
        if (isFirst) {
            PrefUtils.putBoolean(activity, "first_launch", false);
            activity.creteShortcutSwiftWifi(activity);
        }

        Intent intent = new Intent(activity, SwiftBrowserActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
