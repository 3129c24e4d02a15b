/*
 * Reloads the browser's current view on the main thread, only when the host context is a
 * SwiftBrowserActivity.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class ReloadTask implements Runnable {

	final BaseJavaScriptInterface host;
	ReloadTask(BaseJavaScriptInterface host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.context instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) host.context).mBrowserView.mCurrentView.reload();
		}
	}
}
