// Stands in for com.stericson.RootTools.RootTools of RootTools 3.4 (not served): its log and internals holder.
package com.stericson.RootTools;

import android.util.Log;

import com.stericson.RootTools.c.b;

public final class RootTools {
    /** Log lines are written only in debug mode. */
    public static boolean debugMode = false;

    private static b rim;

    public static void setRim(b internals) {
        rim = internals;
    }

    public static void log(String msg) {
        log(null, msg);
    }

    public static void log(String tag, String msg) {
        if (debugMode && msg != null && msg.length() > 0) {
            Log.d(tag == null ? "RootTools v3.4" : tag, msg);
        }
    }
}
