/*
 * Uncaught-exception handler that reports every crash to the tracker; a crash on one chosen thread
 * also saves the last open tab URL and ends the process.
 */
package dotc.mobi.swift.browser.activity;

import com.wellenix.events.MtaTracker;

import dotc.mobi.swift.browser.manager.AppManager;

/* package */ class CrashHandler implements Thread.UncaughtExceptionHandler {

	final BrowserApp app;
	final long threadId;

	CrashHandler(final BrowserApp app, final long threadId) {
		this.app = app;
		this.threadId = threadId;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
        MtaTracker.reportException(e);

        // threadId is fixed at construction, so exceptions on other threads are only reported.
        if ((threadId == t.getId())) {
            AppManager.getInstance().getTabManager().persistLastOpenUrl();
            System.exit(0);
        }
    }
}
