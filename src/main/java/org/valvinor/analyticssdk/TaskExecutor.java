/*
 * Queues runnables on the shared single-thread executor, off the caller's thread.
 */
package org.valvinor.analyticssdk;

import java.util.concurrent.ExecutorService;

public class TaskExecutor {

  private static ExecutorService executor() {
    return ExecutorHolder.executor;
  }

  public static void execute(Runnable runnable) {
    executor().execute(runnable);

  }


}
