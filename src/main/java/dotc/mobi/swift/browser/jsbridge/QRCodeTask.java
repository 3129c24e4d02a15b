/*
 * Switches SwiftBrowserActivity to its QR code screen when it is the bridge's context, and does
 * nothing otherwise.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class QRCodeTask implements Runnable{
	final JsBridge jsInterface;
	QRCodeTask(JsBridge jsi){
		jsInterface = jsi;
	}

	@Override
	public void run() {
		if (jsInterface.context2 instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) jsInterface.context2).enterToQRCode();
		}
	}
}
