/*
 * Stores and reloads bitmaps as PNG files in the app's cache directory. Both methods map an id
 * through BitmapProcessor.cacheKey and name the file after that key's hashCode plus ".png", so
 * loadBitmap finds exactly the file saveBitmap wrote. A null or empty key makes both methods do
 * nothing.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapDiskCache {
    static Bitmap cachedBitmap = null;

    public static Bitmap loadBitmap(Context context, String id) {
        Bitmap retBitmap = null;
        String key = BitmapProcessor.cacheKey(id);
        if (!TextUtils.isEmpty(key)) {
            // hashCode can be negative, giving names like "-42.png", and different keys with equal
            // hashes share one file.
            String filename = String.valueOf(key.hashCode()) + ".png";
            File file = new File(context.getCacheDir(), filename);
            if (file.exists()) {
                // decodeFile returns null when the file can't be decoded, so null here also covers
                // unreadable files.
                retBitmap = BitmapFactory.decodeFile(file.getPath());
            }
        }
        return retBitmap;
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String id) {
        String key = BitmapProcessor.cacheKey(id);
        if (!TextUtils.isEmpty(key)) {
            String filename = String.valueOf(key.hashCode());
            Log.d("ImageUtil", "Caching icon for " + key + filename);
            String filename2 = filename + ".png";
            File file = new File(context.getCacheDir(), filename2);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
