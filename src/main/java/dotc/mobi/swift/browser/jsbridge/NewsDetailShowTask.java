/*
 * Second step of opening a news article: posted by NewsDetailOpenTask, it shows the URL in
 * SwiftBrowserActivity's news browser view. Other contexts are ignored.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class NewsDetailShowTask implements Runnable {
	final NewsDetailOpenTask owner;
	final String detailUrl;

	NewsDetailShowTask(NewsDetailOpenTask ndot, String detailUrl) {
		owner = ndot;
		this.detailUrl = detailUrl;
	}

	@Override
	public void run() {
		if (owner.jsInterface.context2 instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) owner.jsInterface.context2).showNewsBrowserview(detailUrl);
		}
	}
}
