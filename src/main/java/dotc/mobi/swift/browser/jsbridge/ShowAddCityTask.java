/*
 * Opens AddCityActivity from the main thread, tagged with the from-search-page intent type. A
 * SwiftBrowserActivity context sets a fade-in transition and starts the activity itself. Otherwise
 * the WebView's own context starts it, and if neither is available nothing starts.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.content.Intent;

import dotc.mobi.swift.browser.activity.AddCityActivity;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.constant.Constants;

class ShowAddCityTask implements Runnable {

	final JsBridge bridge;
	ShowAddCityTask(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		Intent intent = new Intent(bridge.context2, AddCityActivity.class);
		intent.putExtra(Constants.IntentAction.INTNT_TYPE, Constants.IntentAction.INTNT_FORM_SEARCH_PAGE);
		if (bridge.context2 instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) bridge.context2).overridePendingTransition(0, android.R.anim.fade_in);
			bridge.context2.startActivity(intent);
		} else if (bridge.webView != null && bridge.webView.getContext() != null) {
			bridge.webView.getContext().startActivity(intent);
		}
	}
}
