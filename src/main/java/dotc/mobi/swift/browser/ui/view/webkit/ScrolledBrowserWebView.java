/*
 * Variant of BrowserWebView whose onCreateWebView builds a ScrolledWebView, which adds nested
 * scrolling and edge tracking. Its getWebView returns that narrower type, so callers need no cast.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;

import dotc.mobi.swift.browser.callback.BrowserViewCallback;

public class ScrolledBrowserWebView extends BrowserWebView {

	public ScrolledBrowserWebView(Activity context,
			BrowserViewCallback browserViewCallback, String url,
			boolean isShowTopBar) {
		super(context, browserViewCallback, url, isShowTopBar);
	}

	@Override
	public void onCreateWebView(String url, boolean isShowTopBar) {
		mWebView = new ScrolledWebView(mActivity, this, url, isShowTopBar);
	}

	@Override
	public ScrolledWebView getWebView() {
		return (ScrolledWebView) mWebView;
	}
}
