/*
 * Saves one captured bitmap to the thumbnail path for its parent's URL when run, printing any
 * exception instead of letting it end the thread.
 */
package dotc.mobi.swift.browser.helper;

import android.graphics.Bitmap;

class SaveThumbnailRunnable implements Runnable {
    final WebViewCaptureRunnable parent;
    final Bitmap bitmap;

    SaveThumbnailRunnable(WebViewCaptureRunnable parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            ThumbnailUtil2.saveBitmap(bitmap, parent.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
