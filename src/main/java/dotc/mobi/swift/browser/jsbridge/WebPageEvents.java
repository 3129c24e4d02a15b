package dotc.mobi.swift.browser.jsbridge;

import android.webkit.WebView;

public interface WebPageEvents {
	/**
	 * called when webpage detect a new url
	 * @param url
	 * @param title
	 * @param view
	 */
	void onNewPageUrl(String url, String title, WebView view);
	
	/**
	 * called when webpage pageFinish
	 * @param view
	 * @param url
	 */
	void onPageFinished(WebView view, String url);
	
	/**
	 * called when webpage start load new url
	 * @param url
	 */
	void onStartLoadUrl(String url);
}
