/*
 * Posted by WeatherOpenTask to show the weather page URL in SwiftBrowserActivity's news browser
 * view. Other contexts are ignored.
 */
package dotc.mobi.swift.browser.jsbridge;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class OpenWeatherRunnable implements Runnable {
	final WeatherOpenTask task;
	final String weatherUrl;

	OpenWeatherRunnable(WeatherOpenTask wot, String weatherurl) {
		task = wot;
		weatherUrl = weatherurl;
	}

	@Override
	public void run() {
		if (task.jsInterface.context2 instanceof SwiftBrowserActivity) {
			((SwiftBrowserActivity) task.jsInterface.context2).showNewsBrowserview(weatherUrl);
		}
	}
}
