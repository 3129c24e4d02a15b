package adblock.proxy.local.server;

import android.content.Context;

/**
 * Stand-in for the Adblock Plus local proxy server (not rebuilt): accepts the calls, opens no port.
 */
public class AdblockServer {

    public static void start(String owner, Context context, String host, int port) {
    }

    public static void stop(String owner, Context context) {
    }
}
