package dotc.mobi.swift.browser.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dotc.mobi.swift.browser.entity.AppEntity;

/**
 * Keeps the loaded icon on its item, so later binds show it without loading it again.
 */
class NavImageLoadingListener extends SimpleImageLoadingListener {
    final NavGridAdapter adapter;
    final AppEntity.NavItem item;

    NavImageLoadingListener(NavGridAdapter adapter, AppEntity.NavItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            item.mBitmap = loadedImage;
        }
    }
}
