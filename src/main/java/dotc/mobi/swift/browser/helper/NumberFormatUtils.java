package dotc.mobi.swift.browser.helper;

import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Numbers and values as display text, and back.
 */
public class NumberFormatUtils {

    public static String format(Object value) {
        return String.valueOf(value);
    }

    /** The url trimmed; null gives "". */
    public static String formatUrl(Object url) {
        return url == null ? "" : url.toString().trim();
    }

    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** "yyyy-MM-dd HH:mm:ss", so the first 10 characters are the day. */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** Whole degrees, e.g. 21.6 gives "22°". */
    public static String formatTemperature(float temperature) {
        return Math.round(temperature) + "\u00b0";
    }

    /** "40" gives 40; text that is no number gives 0. */
    public static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
