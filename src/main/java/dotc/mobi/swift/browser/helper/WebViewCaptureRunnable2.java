/*
 * Captures the WebView with ThumbnailUtil.captureViewBitmap on the running thread and, when the
 * capture is non-null, starts a new thread running a BitmapSaveRunnable given this runnable and
 * the bitmap.
 */
package dotc.mobi.swift.browser.helper;

import android.graphics.Bitmap;
import android.webkit.WebView;

final class WebViewCaptureRunnable2 implements Runnable {
    final WebView webView;
    final String url;

    WebViewCaptureRunnable2(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = ThumbnailUtil.captureViewBitmap(webView.getContext(), webView);
        if (null != bitmap) {
            new Thread(new BitmapSaveRunnable(this, bitmap)).start();
        }
    }
}
