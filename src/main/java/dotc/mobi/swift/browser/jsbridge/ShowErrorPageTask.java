/*
 * Loads the URL returned by the tab manager's getLibraryKey into the bridge's WebView, and does
 * nothing when there is no view.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.manager.AppManager;

class ShowErrorPageTask implements Runnable {

	final JsBridge bridge;
	ShowErrorPageTask(JsBridge bridge) {
		this.bridge = bridge;

	}

	@Override
	public void run() {
		if (null != bridge.webView) {
			bridge.webView.loadUrl(AppManager.getInstance().getTabManager().getLibraryKey());
		}
	}
}
