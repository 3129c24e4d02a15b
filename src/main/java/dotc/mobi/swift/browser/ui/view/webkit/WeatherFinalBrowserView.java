/*
 * Forwards weather updates from EventBus into the current page's JavaScript and announces each
 * delivery with a local broadcast. onEventMainThread routes auto-location and selected-location
 * payloads to onDataChanged. That method filters by the isAutoLocation preference and throttles
 * sends on the main thread. Each constructor registers, window attach registers again, and window
 * detach or child detach drops the registration.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.event.UIEvent.WeatherDataChangeEvent;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.weather.loader.DataSource;

import org.common.io.PrefUtils;
import org.obroto.alog.ALog;

public class WeatherFinalBrowserView extends FinalBrowserView {

	/**
	 * Main-looper handler; all JsBridge calls and the throttle state run on it.
	 */
	Handler mMainThreadHandler;
	/**
	 * Time in ms of the last non-empty delivery; starting at 0 lets the first call through.
	 */
	long mLastTime = 0L;

	public WeatherFinalBrowserView(Context context) {
		super(context);
		mMainThreadHandler = new Handler(Looper.getMainLooper());
		// Registered per instance and unregistered in detachViewFromParent or when
		// detached from the window.
		EventBus.getDefault().register(this);
	}

	public WeatherFinalBrowserView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mMainThreadHandler = new Handler(Looper.getMainLooper());
		EventBus.getDefault().register(this);
	}

	public WeatherFinalBrowserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMainThreadHandler = new Handler(Looper.getMainLooper());
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(final WeatherDataChangeEvent event) {
		mMainThreadHandler.post(new Runnable() {

			@Override
			public void run() {
				// Empty or null payloads and any other event type are dropped.
				if (!TextUtils.isEmpty(event.mData)) {
					switch (event.mType) {
					case AUTOLOCATION:
						onDataChanged(event.mData, DataSource.WeatherData);
						break;
					case SELECTEDLOCATION:
						onDataChanged(event.mData, DataSource.SelectedLocation);
						break;
					default:
						break;
					}
				}
			}
		});

	}

	private boolean isAutoLocation() {
		return PrefUtils.getBoolean(getActivity(), "isAutoLocation",
				true);
	}

	public void onDataChanged(String data, DataSource source) {
		// With auto-location on, the default when the preference is unset, only WeatherData
		// passes; with it off, both sources pass.
		if (isAutoLocation() && source != DataSource.WeatherData) {
			return;
		}
		if (TextUtils.isEmpty(data)) {
			data = "";
		}

		ALog.d("BaseBrowserView", 2, data);

		if (mCurrentView != null && mCurrentView.getWebView() != null) {
			final String finalData = data;
			mMainThreadHandler.post(new Runnable() {

				@Override
				public void run() {
					long time = System.currentTimeMillis();
					// Within 10 s of the last non-empty send the page gets an empty string. A last
					// send at 100000 ms and a call at 105000 gives 110000 >= 105000, so it is
					// empty; at 111000 the data goes through.
					if (mLastTime + 10 * 1000 >= time) {
						JsBridge.notifyWeatherData(mCurrentView.getWebView(),
								"");
					} else {
						if (!TextUtils.isEmpty(finalData)) {
							// Empty data never starts a new 10 s window.
							mLastTime = time;
						}
						JsBridge.notifyWeatherData(mCurrentView.getWebView(),
								finalData);
					}

					// Sent after every post, whether the page got data or an empty string.
					LocalBroadcastManager
							.getInstance(getActivity())
							.sendBroadcast(
									new Intent(
											"dotc.mobi.swift.browser.WEATHER_DATA_CHANGE"));
				}
			});
		}
	}

	@Override
	protected void attachViewToParent(View child, int index,
			ViewGroup.LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void detachViewFromParent(View child) {
		super.detachViewFromParent(child);
		// Detaching any child also drops the registration; onAttachedToWindow registers again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void detachViewFromParent(int index) {
		super.detachViewFromParent(index);
		EventBus.getDefault().unregister(this);
	}
}
