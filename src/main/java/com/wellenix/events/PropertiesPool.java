/*
 * Thread-safe pool of up to 10 reusable Properties objects for MTA events.
 */
package com.wellenix.events;

import android.support.v4.util.Pools;

import java.util.Properties;

final class PropertiesPool {
    private static final Pools.Pool<Properties> pool = new Pools.SynchronizedPool<Properties>(10);

    public static Properties acquire() {
        Properties properties = pool.acquire();
        // An empty pool never blocks; a fresh object is made instead.
        if (properties == null) {
            properties = new Properties();
        }
        return properties;
    }

    public static void recycle(Properties properties) {
        if (properties != null) {
            // When 10 objects are already pooled the release is ignored, and releasing an object
            // already in the pool throws IllegalStateException.
            pool.release(properties);
        }
    }
}
