/*
 * Handles the find-in-page bar buttons for the current web view. Next and back step through
 * matches with findNext(true) and findNext(false), then refresh the tvTotal and tvCheck counters.
 * Quit clears the highlighted matches and hides mSearchBar. Nothing happens without a browser view
 * or a current web view, and ids outside the three cases fall through the switch.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

/*package*/ class FindBarClickListener implements View.OnClickListener {
    final SwiftBrowserActivity activity;

    /*package*/ FindBarClickListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This check covers every getCurrentCustumWebView call below; the current view is fetched
        // again for each call rather than kept in a local.
        if (activity.mBrowserView != null && activity.mBrowserView.getCurrentCustumWebView() != null) {
            switch (v.getId()) {
                case R.id.button_next:
                    activity.mBrowserView.getCurrentCustumWebView().getWebView().findNext(true);
                    // The counters are read right after findNext and formatted by
                    // NumberFormatUtils, so they show whatever totals the custom web view holds at
                    // that moment.
                    activity.tvTotal.setText(NumberFormatUtils.format(activity.mBrowserView.getCurrentCustumWebView().getTotalSearchNum()));
                    activity.tvCheck.setText(NumberFormatUtils.format(activity.mBrowserView.getCurrentCustumWebView().getSearchCheckIndex()));
                    break;
                case R.id.button_back:
                    activity.mBrowserView.getCurrentCustumWebView().getWebView().findNext(false);
                    activity.tvTotal.setText(NumberFormatUtils.format(activity.mBrowserView.getCurrentCustumWebView().getTotalSearchNum()));
                    activity.tvCheck.setText(NumberFormatUtils.format(activity.mBrowserView.getCurrentCustumWebView().getSearchCheckIndex()));
                    break;
                case R.id.button_quit:
                    activity.mBrowserView.getCurrentCustumWebView().getWebView().clearMatches();
                    activity.mSearchBar.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
