/*
 * doInBackground runs off the main thread. A page url with no host yields null at once, and a disk
 * cache hit is returned directly. Otherwise the icon is downloaded, and it is saved to the cache
 * when it decodes. onPostExecute then hands the result to the callback on the main thread.
 */
package dotc.mobi.swift.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import dotc.mobi.swift.browser.helper.BitmapDiskCache;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.jsbridge.PairCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a page's favicon: the disk cache (per host) first, else scheme://host/favicon.ico, which is
 * then cached. The bitmap, or null, goes to the callback's first value on the main thread.
 */
public class FaviconLoadTask extends AsyncTask<String, Void, Bitmap> {
    final Context context;
    final String url;
    final PairCallback callback;

    // view: the callback draws into it
    public FaviconLoadTask(Context context, ImageView view, String url, PairCallback callback) {
        // Only the application context is kept, so a pending task does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // A url passed to execute takes precedence over the one given to the constructor.
        String page = params.length > 0 ? params[0] : url;
        String host = BitmapProcessor.getHost(page);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Bitmap icon = BitmapDiskCache.loadBitmap(context, page);
        if (icon != null) {
            return icon;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BitmapProcessor.getScheme(page) + host + "/favicon.ico").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                icon = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // decodeStream returns null for data it can't decode, so only real images reach the
            // cache, and in that case the result stays null.
            if (icon != null) {
                BitmapDiskCache.saveBitmap(context, icon, page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return icon;
    }

    @Override
    protected void onPostExecute(Bitmap icon) {
        if (callback != null) {
            callback.onFirstValue(icon);
        }
    }
}
