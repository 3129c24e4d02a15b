package dotc.mobi.swift.browser.helper;

import android.content.res.Resources;

/**
 * Density conversions that need no context (the system display metrics).
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
