/*
 * Receives a favicon load result and puts it into the row's image view. The first value must be a
 * Bitmap or null, and null leaves the default icon. The second value is ignored.
 */
package dotc.mobi.swift.browser.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import dotc.mobi.swift.browser.jsbridge.PairCallback;

class IconLoadCallback implements PairCallback {
    final HistoryAdapter adapter;
    final ImageView imageView;

    IconLoadCallback(final HistoryAdapter owner, final ImageView imgView) {
        adapter = owner;
        imageView = imgView;
    }

    @Override
    public void onSecondValue(Object param) {
    }

    @Override
    public void onFirstValue(Object image) {
        Bitmap img = (Bitmap) image;
        if (img != null) {
            imageView.setImageBitmap(img);
        }
    }
}
