/*
 * Shows a navigation item's URL in SwiftBrowserActivity's browser view when that is the bridge's
 * context. It records a home_nav_item event with the title and URL in every case.
 */
package dotc.mobi.swift.browser.jsbridge;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class NavItemShowTask implements Runnable{

	final JsBridge jsInterface;
	final String url;
	final String title;
	NavItemShowTask(JsBridge jsi, String url, String title){
		jsInterface = jsi;
		this.url = url;
		this.title = title;
	}
	@Override
	public void run() {
		if(jsInterface.context2 instanceof SwiftBrowserActivity){
			((SwiftBrowserActivity) jsInterface.context2).showBrowserview(url, true, false);
		}
		Analytics.trackFullEvent("home_nav_item", this.title, this.url, 1l);
	}

	
}
