package org.adblockplus.android;

import android.content.Context;

/**
 * Stand-in for Adblock Plus' filter starter (not rebuilt): accepts the calls, starts nothing.
 */
public class Starter {

    public static void start(Context context) {
    }

    public static void stop(Context context) {
    }
}
