/*
 * Holds lazily created, process-wide TaskExecutor instances, each guarded by its own lock object.
 * getMultiPool returns one shared two-thread pool. getNamedPool returns one single-thread pool per
 * name, so tasks under the same name run one at a time in submission order. getSinglePool is the
 * named pool under a fixed default key.
 */
package dotc.mobi.swift.browser.download;

import java.util.HashMap;
import java.util.Map;

public class ThreadPools {
    private static TaskExecutor singlePool = null;
    private static Object singlePoolLock = new Object();

    private static TaskExecutor multiPool = null;
    private static Object multiPoolLock = new Object();

    private static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";
    private static TaskExecutor fallbackPool = null;
    private static Object fallbackPoolLock = new Object();

    private static Map<String, TaskExecutor> namedPools = new HashMap<String, TaskExecutor>();
    private static Object namedPoolsLock = new Object();

    public static TaskExecutor getMultiPool() {
        synchronized (multiPoolLock) {
            if (multiPool == null) {
                multiPool = new TaskExecutor(2, 2, 5L);
            }
            return multiPool;
        }
    }

    public static TaskExecutor getSinglePool() {
        return getNamedPool(DEFAULT_SINGLE_POOL_NAME);       
    }

    public static TaskExecutor getNamedPool(String name) {       
            synchronized (namedPoolsLock) {
                TaskExecutor pool = namedPools.get(name);
                if (pool == null) {
                    // One thread with a 5 ms keep-alive; the pool stays in the map for the life of
                    // the process.
                    pool = new TaskExecutor(1, 1, 5L);
                    namedPools.put(name, pool);
                }
                return pool;
            }
    }

  
}
