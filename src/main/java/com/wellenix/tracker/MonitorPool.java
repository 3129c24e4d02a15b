/*
 * Thread-safe pool of up to 10 StatAppMonitor objects that reportMonitor reuses.
 */
package com.wellenix.tracker;

import android.support.v4.util.Pools;

import com.tencent.stat.StatAppMonitor;

final class MonitorPool {
    private static final Pools.Pool<StatAppMonitor> pool = new Pools.SynchronizedPool<StatAppMonitor>(
            10);

    public static StatAppMonitor acquire() {
        StatAppMonitor monitor = pool.acquire();
        if (monitor == null) {
            // A new monitor starts with the name "null", and reportMonitor overwrites it before
            // each use.
            monitor = new StatAppMonitor("null");
        }
        return monitor;
    }

    public static void recycle(StatAppMonitor monitor) {
        // Releases beyond 10 pooled objects are ignored.
        if (monitor != null) {
            pool.release(monitor);
        }
    }
}
