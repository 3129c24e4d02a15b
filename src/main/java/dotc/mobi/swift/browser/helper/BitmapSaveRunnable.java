/*
 * Saves one captured bitmap on whatever thread runs it, under the URL held by the capture that
 * made it, printing and swallowing any failure.
 */
package dotc.mobi.swift.browser.helper;

import android.graphics.Bitmap;

/**
 * 截图保存运行类
 */
class BitmapSaveRunnable implements Runnable {
	final Bitmap bitmap;
	final WebViewCaptureRunnable2 holder;

	BitmapSaveRunnable(WebViewCaptureRunnable2 capture, Bitmap bitmap) {
		this.holder = capture;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			ThumbnailUtil2.saveBitmap(bitmap, holder.url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
