package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dotc.mobi.swift.browser.helper.BitmapDiskCache;

/**
 * Keeps a loaded favicon in the disk cache under its host, where the history rows look first.
 */
class FaviconDisplayListener extends SimpleImageLoadingListener {
    final ItemHistoryFragment fragment;

    FaviconDisplayListener(ItemHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && fragment.context != null) {
            BitmapDiskCache.saveBitmap(fragment.context, loadedImage, imageUri);
        }
    }
}
