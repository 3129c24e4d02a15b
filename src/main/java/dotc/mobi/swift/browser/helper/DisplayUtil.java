/*
 * Converts dip sizes to pixels and reads the screen width, both from the context's display
 * metrics.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;

/**
 * Screen size and density conversions.
 */
public class DisplayUtil {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dip at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
