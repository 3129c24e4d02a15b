/*
 * Shows the weather forecast page, whose URL comes from PageUrls, in a WeatherFinalBrowserView
 * inside a swipe layout; the swipe-back gesture is handled by ForcastWeatherBackListener.
 * getWebView exposes the inner WebView to other code.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.ui.view.webkit.WeatherFinalBrowserView;
import dotc.mobi.swift.browser.ui.widge.SwipeRightWeatherLayout;

public class ForcastWeatherActivity extends ThemableActivity {
	private WeatherFinalBrowserView mWebContent = null;
	private String mUrl = "";
	private ImageView imgViewBg;
	
	public WebView getWebView(){
		// Returns null until onCreate has found the browser view.
		if (mWebContent != null) {
			return mWebContent.getWebView();
		}
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_webview);
		mWebContent = (WeatherFinalBrowserView) findViewById(R.id.webcontent);
		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
		loadUrl();
		SwipeRightWeatherLayout swipeRightWeatherLayout = (SwipeRightWeatherLayout) findViewById(R.id.swipeLayout);
		swipeRightWeatherLayout.setOnBackListener(new ForcastWeatherBackListener(this));
	}

	private void loadUrl() {
		if (mWebContent != null) {
			// The URL is computed from this context each time loadUrl runs.
			mUrl = PageUrls.getWeatherUrl(this);
			mWebContent.loadBrowserView(mUrl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears down the browser view after the activity's own destroy step.
		mWebContent.onDestory();
	}
}
