/*
 * Handles alarm broadcasts. An ad heartbeat is handed to the background service. A
 * weather-location tick starts the weather service only once the configured interval has passed
 * since the last location time.
 */
package dotc.mobi.swift.browser.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;
import dotc.mobi.swift.browser.weather.service.WeatherService;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

import mobi.ellaria.browserlibrary.config.AppConfig;

import org.obroto.alog.ALog;

public class AlarmReceiver extends BroadcastReceiver {

	final String tag = "AlarmReceiver";
	
	public AlarmReceiver() {
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			ALog.d(tag,2, "onReceive:AlarmReceiver");
			final String action = intent.getAction();
			// The heartbeat action is matched case-sensitively and the weather action
			// case-insensitively.
			if("org.valvinor.analyticssdk.action.AD_HEARTBEAT".equals(action)){
				BackgroudWorkService.startAction(context, "org.valvinor.analyticssdk.action.AD_HEARTBEAT");
			}else if("dotc.mobi.swift.browser.action.WEATHER_LOCATION".equalsIgnoreCase(action)){
				ALog.d(tag,2, "onReceive:WEATHER_LOCATION");
				// The configured interval is in seconds and is scaled to milliseconds. For
				// example, 1800 gives 1,800,000 ms, so a last fix 40 minutes ago (2,400,000 ms)
				// starts WeatherService and one 20 minutes ago does not.
				long interval = AppConfig.getConfig(context.getApplicationContext()).getInterval().getWeatherLocation() * 1000;
				long lastLocationTime = WeatherPrefs.getLastLocationTime(context);
				// Because of Math.abs, a stored time later than the current clock also counts as
				// elapsed.
				long offset = Math.abs(System.currentTimeMillis() - lastLocationTime);
				if(offset > interval){
					WeatherService.start(context);
				}
			}
		}
	}
}
