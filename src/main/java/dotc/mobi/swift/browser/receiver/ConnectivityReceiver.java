/*
 * Watches system connectivity broadcasts. When one reports a connected or connecting network, it
 * schedules NetConnectedTask to run 20 seconds later through AsyncExecutor.
 */
package dotc.mobi.swift.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;

import com.async.AsyncExecutor;

/**
 * Description : 网络连接状态变化监听：专门用来接收系统广播网络变化的
 * PackageName :dotc.mobi.swift.browser.receiver
 */
public class ConnectivityReceiver extends BroadcastReceiver {


    /**
     * One static Runnable is shared by every broadcast and every receiver instance.
     */
    private final static Runnable netConnectedTask = new NetConnectedTask();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return;
        }
        NetworkInfo info = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(
                connMgr, intent);
        // A null NetworkInfo, or a network that is neither connected nor connecting, schedules
        // nothing.
        if (info == null || !info.isConnectedOrConnecting()) {
            return;
        }
        // 1000 * 20 ms is 20,000 ms, i.e. a 20 second delay.
        AsyncExecutor.postDelayed(netConnectedTask, 1000 * 20);
    }

}
