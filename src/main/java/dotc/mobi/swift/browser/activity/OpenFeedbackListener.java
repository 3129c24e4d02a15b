/*
 * Opens FeedbackActivity on click, after logging a set_feed_back click event with value 1. The
 * explicit Intent is built on the activity's mContext.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;

class OpenFeedbackListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenFeedbackListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        Analytics.trackValueEvent("set_feed_back", "click", 1L);
        activity.startActivity(new Intent(
                activity.mContext, FeedbackActivity.class));
    }
}
