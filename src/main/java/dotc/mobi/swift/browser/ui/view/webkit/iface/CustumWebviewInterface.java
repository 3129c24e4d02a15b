/*
 * Declares the callbacks a host receives from a web view, in the shape of WebChromeClient and
 * WebViewClient hooks: page start, finish and errors, progress, title and icon, window creation
 * and closing, full-screen custom views, file choosing and find-in-page results, plus the
 * isIncognito and isFinalView queries.
 */
package dotc.mobi.swift.browser.ui.view.webkit.iface;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface CustumWebviewInterface {

	void onProgressChanged(WebView view, int newProgress);

	void onReceivedTitle(WebView view, String title);

	void onReceivedIcon(WebView view, Bitmap icon);

	void onCloseWindow(WebView window);

	boolean isIncognito();

	void onShowCustomView(View view, final int requestOrientation,
			WebChromeClient.CustomViewCallback callback);

	void onHideCustomView();

	boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams);

	boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg);

	boolean shouldOverrideUrlLoading(WebView view, String url);

	/**
	 * Unlike the WebViewClient method of this name, this gets only the URL string and answers with
	 * a boolean, not a response object.
	 */
	boolean shouldInterceptRequest(WebView view, String url);

	boolean isFinalView();

	void onPageStarted(WebView view, String url, Bitmap bm);

	void onPageFinished(WebView view, String url);

	void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl);

	void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches,
			boolean isDoneCounting);

}
