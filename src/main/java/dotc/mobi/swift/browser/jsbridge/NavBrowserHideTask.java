/*
 * Hides the navigation browser view when the bridge's context2 is a SwiftBrowserActivity, and does
 * nothing otherwise.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class NavBrowserHideTask implements Runnable{
	final JsBridge jsInterface;
	NavBrowserHideTask(JsBridge js){
		jsInterface = js;
	}

	@Override
	public void run() {
		if (jsInterface.context2 instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) jsInterface.context2).hideNavBrowserview();
		}
	}
}
