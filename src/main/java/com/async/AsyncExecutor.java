/*
 * Shares one pool of four threads across the app; both methods submit to it, one at once and one
 * after a delay.
 */
package com.async;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread, now or after a delay.
 */
public final class AsyncExecutor {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "AsyncExecutor");
                    // Daemon threads do not keep the JVM from exiting, and all of them carry the
                    // same name.
                    t.setDaemon(true);
                    return t;
                }
            });

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
