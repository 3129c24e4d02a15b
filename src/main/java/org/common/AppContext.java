package org.common;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. Set once by the Application.
 */
public class AppContext {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
