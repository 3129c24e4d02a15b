/*
 * Saves web page thumbnails in the app's files directory, named by the MD5 hex of the page URL.
 * scheduleCapture posts a WebViewCaptureRunnable to the WebView 5 seconds later; that runnable
 * captures the view and starts a thread running SaveThumbnailRunnable, which calls saveBitmap with
 * the same URL so the file lands at getThumbnailPath.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import dotc.mobi.swift.browser.activity.BrowserApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

 public class ThumbnailUtil2 {

    public static void scheduleCapture(final WebView webView, final String url) {
        webView.postDelayed(new WebViewCaptureRunnable(webView, url), 1000 * 5);
    }

     /**
      * A null bitmap writes nothing; if the file can't be opened, FileNotFoundException reaches
      * the caller, while write errors are printed and the stream is still closed.
      */
     static void saveBitmap(Bitmap bitmap, String url) throws FileNotFoundException {
        if (null != bitmap) {
            final Context context = BrowserApp.getInstance();
            String path = getThumbnailPath(context, url);
            FileOutputStream fos = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getThumbnailPath(Context context, String url) {
        File filesDir = context.getFilesDir();
        // A null url makes md5Hex return null, and File's constructor throws NullPointerException
        // for a null child name.
        return new File(filesDir, md5Hex(url)).getAbsolutePath();
    }

    public static String md5Hex(String input) {
        String digest = null;
        if (null != input) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(input.getBytes("UTF-8"));
                // Signum 1 reads the digest as positive; toString(16) drops leading zero nibbles,
                // so a digest starting with 0x0a gives 31 digits before padding.
                BigInteger bigInt = new BigInteger(1, md5.digest());
                digest = bigInt.toString(16);
                // left-pad with zeros to 32 hex digits
                while (digest.length() < 32) {
                    digest = "0" + digest;
                }
            } catch (Exception e) {
                // Any failure yields null rather than an exception.
                e.printStackTrace();
                digest = null;
            }
        }
        return digest;
    }


}
