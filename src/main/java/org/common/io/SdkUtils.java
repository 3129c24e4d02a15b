/*
 * Tells whether the running platform's API level is at least the given one.
 */
package org.common.io;

import android.os.Build;

/**
 * Platform version checks.
 */
public class SdkUtils {

    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
