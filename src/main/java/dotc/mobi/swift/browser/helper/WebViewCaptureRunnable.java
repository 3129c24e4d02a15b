/*
 * Captures the WebView with ThumbnailUtil.captureViewBitmap on the thread running it, then, if a
 * bitmap came back, starts a new thread that saves it under this runnable's URL.
 */
package dotc.mobi.swift.browser.helper;

import android.graphics.Bitmap;
import android.webkit.WebView;

final class WebViewCaptureRunnable implements Runnable {
    final WebView webView;
    final String url;

    WebViewCaptureRunnable(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = ThumbnailUtil.captureViewBitmap(webView.getContext(), webView);
        if (null != bitmap) {
            new Thread(new SaveThumbnailRunnable(this, bitmap)).start();
        }
    }
}
