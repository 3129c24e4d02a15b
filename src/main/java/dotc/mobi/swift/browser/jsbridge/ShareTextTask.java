/*
 * Carries a shareText request onto the main thread. When run, it passes title, content, url and
 * the bridge's context2 to ShareUtils.shareText.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.helper.ShareUtils;

class ShareTextTask implements Runnable {
	final JsBridge bridge;
	final String content;
	final String url;
	final String title;
	ShareTextTask(JsBridge bridge, String title, String content, String url) {
		this.bridge = bridge;
		this.title = title;
		this.content = content;
		this.url = url;
	}

	@Override
	public void run() {
		ShareUtils.shareText(title, content, url, bridge.context2);
	}
}
