/*
 * Click handler for the floating default-browser hint. Both buttons log a float_tips analytics
 * event and dismiss the activity's shared mFloatHintView. Confirm first opens
 * DefaultBrowserSettingActivity.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;

import dotc.mobi.swift.browser.activity.setting.DefaultBrowserSettingActivity;
import dotc.mobi.swift.browser.view.FloatHintView;
import com.wellenix.events.Analytics;

/*package*/ class DefaultBrowserHintClickListener implements FloatHintView.OnFloatHintClickListener {
    final SwiftBrowserActivity activity;

    /*package*/ DefaultBrowserHintClickListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(FloatHintView fhv) {
        // The 'click' and 'close' labels tell the two buttons apart in analytics, each with value
        // 1.
        Analytics.trackFullEvent("float_tips", "default_browser_tip", "click", 1L);
        Intent intent = new Intent(activity.mActivity, DefaultBrowserSettingActivity.class);
        activity.mActivity.startActivity(intent);
        activity.mFloatHintView.dismiss();
    }

    @Override
    public void onCancelClick(FloatHintView fhv) {
        Analytics.trackFullEvent("float_tips", "default_browser_tip", "close", 1L);
        activity.mFloatHintView.dismiss();
    }
}
