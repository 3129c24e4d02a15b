/*
 * Click handler for the recover hint, built with the search URL to reopen. Confirm searches that
 * URL, shows the browser view's normal view, logs a click event and dismisses the hint. Cancel
 * dismisses the hint and logs a close event.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.view.FloatHintView;
import com.wellenix.events.Analytics;

/*package*/ class RecoverHintClickListener implements FloatHintView.OnFloatHintClickListener {
    final SwiftBrowserActivity activity;
    final String searchUrl;

    /*package*/ RecoverHintClickListener(SwiftBrowserActivity activity, String searchUrl) {
        this.activity = activity;
        this.searchUrl = searchUrl;
    }

    @Override
    public void onConfirmClick(FloatHintView fhv) {
        activity.searchTheWeb(searchUrl);
        activity.mBrowserView.showNormalView();
        Analytics.trackFullEvent("float_tips", "recover", "click", 1L);
        activity.mFloatHintView.dismiss();
    }

    @Override
    public void onCancelClick(FloatHintView fhv) {
        activity.mFloatHintView.dismiss();
        Analytics.trackFullEvent("float_tips", "recover", "close", 1L);
    }
}
