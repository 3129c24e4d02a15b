/*
 * Mirrors WebChromeClient callbacks so a listener can receive them without subclassing the client.
 * These cover load progress, title, icon, opening and closing windows, and showing or hiding a
 * custom full-screen view. onCreateWindow keeps the client's boolean result and the resultMsg used
 * to deliver the new window.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeListener {
	public void onProgressChanged(WebView view, int progress);
    
    public void onReceivedTitle(WebView view, String title);
    
    public void onCloseWindow(WebView view);
    
    public void onReceivedIcon(WebView view, Bitmap icon);
    
    public void onShowCustomView(View view, int requestedOrientation,
    		WebChromeClient.CustomViewCallback callback);
    
    public void onHideCustomView();

    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg);
}
