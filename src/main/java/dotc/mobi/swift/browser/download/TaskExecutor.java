/*
 * Wraps a ThreadPoolExecutor that uses an unbounded queue and a keep-alive in milliseconds. The
 * pool is created on the first execute and created again whenever the previous one is shut down.
 * execute is synchronized, so concurrent callers cannot both create a pool, and null commands are
 * ignored.
 */
package dotc.mobi.swift.browser.download;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private ThreadPoolExecutor executor;
	private int corePoolSize;
	private int maxPoolSize;
	private long keepAliveTime;
	TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime){
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
		this.keepAliveTime = keepAliveTime;
	}
	
	public synchronized void execute(Runnable command) {
		if(command == null) return;
		// With an unbounded queue, ThreadPoolExecutor never grows past corePoolSize threads.
		if(executor == null || executor.isShutdown()){
			executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,  keepAliveTime, TimeUnit.MILLISECONDS,
			        new LinkedBlockingQueue<Runnable>(),
			        Executors.defaultThreadFactory(), 
			        new ThreadPoolExecutor.AbortPolicy());
		}
		executor.execute(command);
	}

}
