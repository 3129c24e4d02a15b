package tor.proxy.helper.util;

import android.content.Context;

/**
 * Stand-in for the Tor (Orbot) proxy helper: Tor is never installed here, so no proxy runs and
 * none is started.
 */
public class ProxyUtils {

    public static boolean isTorInstalled(Context context) {
        return false;
    }

    public static boolean isProxyRunning(Context context) {
        return false;
    }

    public static void startProxyService(Context context) {
    }
}
