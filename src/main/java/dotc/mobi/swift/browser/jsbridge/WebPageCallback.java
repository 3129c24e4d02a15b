/*
 * Declares page-loading hooks named like WebViewClient callbacks: URL override, page start and
 * finish, request interception as a boolean, and load errors with code, description and failing
 * URL.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageCallback {

	public boolean shouldOverrideUrlLoading(WebView view, String url);

	public void onPageStarted(WebView view, String url, Bitmap favicon);

	public void onPageFinished(final WebView view, String url);

    public boolean shouldInterceptRequest(WebView view, String url);

    public void onReceivedError(WebView view, int errorCode,
                                final String description, String failingUrl);
}
