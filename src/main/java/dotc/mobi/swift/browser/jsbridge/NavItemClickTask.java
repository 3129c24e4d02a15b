/*
 * Opens a navigation item's URL in SwiftBrowserActivity's browser view when that is the bridge's
 * context. It then records a home_nav_item analytics event with the title and URL, whatever the
 * context.
 */
package dotc.mobi.swift.browser.jsbridge;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class NavItemClickTask implements Runnable{
	final JsBridge jsInterface;
	final String url;
	final String title;
	NavItemClickTask(JsBridge jsi, String url, String title){
		jsInterface = jsi;
		this.url = url;
		this.title = title;
	}
	@Override
	public void run() {
		if (jsInterface.context2 instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) jsInterface.context2).showBrowserview(url, true, false);
		}
		// 导航网站
		Analytics.trackFullEvent("home_nav_item", this.title, this.url, 1l);
	}

}
