/*
 * Builds ACTION_SEND intents for a page's title, text and url and opens them through the system
 * chooser. An image share first draws the web view into a bitmap and stores it in the media store.
 * When that yields no image, it falls back to the plain-text share.
 */
package dotc.mobi.swift.browser.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

/**
 * Hands a page's text or a picture of it to the system share sheet.
 */
public class ShareUtils {

    public static void shareText(String title, String content, String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, join(content, url));
        start(context, intent, title);
    }

    /** Shares a picture of view's visible part with the text; the text alone if it can't be drawn. */
    public static void shareImage(WebView view, String title, String content, String url, Context context) {
        String image = null;
        // A view that has not been laid out has zero size, and it is skipped because a bitmap
        // cannot be made with zero width or height.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            try {
                // RGB_565 uses two bytes per pixel and drops alpha, which halves the memory of a
                // full-screen capture.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                view.draw(new Canvas(bitmap));
                // insertImage gives a content uri string, or null when storing fails, and null
                // leads to the text fallback below.
                image = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (image == null) {
            shareText(title, content, url, context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, join(content, url));
        // Lets the receiving app read the stored image through its content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, title);
    }

    private static String join(String content, String url) {
        if (content == null || content.length() == 0) {
            // Example: empty content with url "u" gives "u", and content "c" with url "u" gives "c
            // u".
            return url;
        }
        return url == null || url.length() == 0 ? content : content + " " + url;
    }

    private static void start(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // A non-Activity context has no task to start in, so the chooser needs NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
