package dotc.mobi.swift.browser.helper;

import android.content.Context;

/**
 * Where the weather icons are found.
 */
public class ImageCacheUtils {

    /**
     * The icon's file path (downloaded resources), its "file:///android_asset/" url, or "".
     */
    public static String getIconPath(Context context, String icon) {
        String url = PageUrls.getWeatherImageUrl(context, icon);
        return url.startsWith("file:///android_asset/") ? url : url.replaceFirst("^file://", "");
    }
}
