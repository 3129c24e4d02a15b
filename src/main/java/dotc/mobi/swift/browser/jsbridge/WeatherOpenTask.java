/*
 * Looks up the weather page URL for the bridge's context, logs it, and posts OpenWeatherRunnable
 * on handler2 to display it. Nothing is posted when the context is null or the URL is empty.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.text.TextUtils;

import dotc.mobi.swift.browser.helper.PageUrls;

import org.obroto.alog.ALog;

class WeatherOpenTask implements Runnable{
	final JsBridge jsInterface;
	WeatherOpenTask(JsBridge jsi) {
		jsInterface = jsi;
	}

	@Override
	public void run() {
		String weatherUrl = PageUrls.getWeatherUrl(jsInterface.context2);
		ALog.d("JavaScriptInterface", 2, "openWeather:" + weatherUrl);
		if (jsInterface.context2 == null || TextUtils.isEmpty(weatherUrl)) {
			return;
		}

		jsInterface.handler2.post(new OpenWeatherRunnable(this, weatherUrl));
	}
}
