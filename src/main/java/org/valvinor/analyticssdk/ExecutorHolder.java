/*
 * Holds one single-thread executor shared by all SDK tasks, run in submission order.
 */
package org.valvinor.analyticssdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ExecutorHolder {
  static ExecutorService executor = Executors.newSingleThreadExecutor();
}
