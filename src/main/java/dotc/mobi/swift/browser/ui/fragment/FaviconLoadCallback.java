/*
 * Receives the result of an asynchronous favicon fetch for one history row. It shows the icon only
 * if the row is still bound to that entry, and stores a processed copy on the entry. The failure
 * callback does nothing, so the default icon stays.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.jsbridge.PairCallback;

 class FaviconLoadCallback implements PairCallback {
    final HistoryAdapter2 adapter;
    final ImageView imageView;
    final HistoryItem item;
 FaviconLoadCallback(HistoryAdapter2 ha2, ImageView imageView, HistoryItem historyItem) {
    this.adapter = ha2;
    this.imageView = imageView;
    this.item = historyItem;
}


    @Override
    public void onFirstValue(Object successObject) {
        Bitmap bitmap = (Bitmap) successObject;
        if (null != bitmap) {
            // A recycled row now tagged with another item keeps its icon.
            if (imageView.getTag() == item) {
                imageView.setImageBitmap(bitmap);
            }
            // The view gets the raw bitmap, while the entry keeps the processed copy, which later
            // binds of this row show directly.
            bitmap = BitmapProcessor.process(bitmap);
            item.setBitmap((Bitmap) null);
            item.setBitmap(bitmap);
        }
    }

    @Override
    public void onSecondValue(Object statusCode) {
    }
}
