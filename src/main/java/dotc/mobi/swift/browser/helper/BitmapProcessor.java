package dotc.mobi.swift.browser.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import dotc.mobi.swift.browser.R;

/**
 * Icons, favicons and their cache keys, and short notices to the user.
 */
public class BitmapProcessor {

    /** The default page icon, light on the dark theme and dark otherwise; null if it has no size. */
    public static Bitmap getWebpageBitmap(Resources res, boolean dark) {
        Drawable icon = res.getDrawable(R.drawable.ic_webpage).mutate();
        if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setColorFilter(new PorterDuffColorFilter(dark ? 0xffe0e0e0 : 0xff5a5a5a, PorterDuff.Mode.SRC_IN));
        icon.setBounds(0, 0, out.getWidth(), out.getHeight());
        icon.draw(new Canvas(out));
        return out;
    }

    /** A favicon centred on a square with a margin of an eighth of its side. */
    public static Bitmap process(Bitmap icon) {
        if (icon == null) {
            return null;
        }
        int side = Math.max(icon.getWidth(), icon.getHeight());
        int pad = Math.max(1, side / 8);
        Bitmap out = Bitmap.createBitmap(side + pad * 2, side + pad * 2, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(icon, pad + (side - icon.getWidth()) / 2f, pad + (side - icon.getHeight()) / 2f,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** Favicons are cached per host; "" for a url without one. */
    public static String cacheKey(String url) {
        String host = getHost(url);
        return host == null ? "" : host;
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /** "http://", "https://"...; "http://" when the url has no scheme. */
    public static String getScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return (scheme == null ? "http" : scheme) + "://";
    }

    /** Tells the user a download of url has started. */
    public static void handleDownload(Context context, String url, String referer, String contentDisposition, boolean privateMode) {
        Toast.makeText(context, R.string.message_download, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showWarningDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
