/*
 * Carries a shareImage request onto the main thread. When run, it hands the view, title, content,
 * url and the bridge's context2 to ShareUtils.shareImage.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.webkit.WebView;

import dotc.mobi.swift.browser.helper.ShareUtils;

class ShareImageTask implements Runnable {
	final JsBridge bridge;
	final WebView view;
	final String content;
	final String url;
	final String title;
	ShareImageTask(JsBridge bridge, WebView view, String title, String content, String url) {
		this.bridge = bridge;
		this.view = view;
		this.title = title;
		this.content = content;
		this.url = url;
	}

	@Override
	public void run() {
		ShareUtils.shareImage(view, title, content, url, bridge.context2);
	}
}
