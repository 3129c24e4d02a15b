/*
 * Shared plumbing for locators. A main-looper Handler arms a 5-second TimeoutTask on start, and
 * notifyResult or notifyError forwards to the listener and cancels that timer. If the timer fires
 * first, handleTimeout reports onTimeout and calls the subclass's stop.
 */
package dotc.mobi.swift.browser.weather.locator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import dotc.mobi.swift.browser.weather.util.Coordinator;

/**
 * 地理位置定位器基类，主要定义各类定位器的基本方法
 */
public abstract class LocatorBase implements Locator {
    protected Context context;
    protected Handler handler;
    protected LocatorListener listener;
    protected Runnable timeoutTask;

    public LocatorBase(Context context) {
        this.context = context;
        // Main looper, so the timeout runs on the UI thread whichever thread called start.
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new TimeoutTask(this);
    }

    @Override
    public void setListener(LocatorListener listener) {
        this.listener = listener;
    }

    protected void notifyError() {
        logDebug("notifyLoationError");

        if (listener != null) {
            listener.onError(this);
        }

        // The listener is notified before the timer is cancelled.
        cancelTimeout();
    }

    protected void notifyResult(Coordinator data) {
        logDebug("notifyLocationResult:" + data);

        if (listener != null) {
            listener.onResult(this, data);
        }

        cancelTimeout();
    }

    /**
     * 每个定位器的定位时间都不能太长，如果定位器在规定的时间内没有获取到地理位置则移交给链中下一个
     * 定位器执行。
     */
    protected void handleTimeout() {
        if (listener != null) {
            listener.onTimeout(this);
        }

        // stop runs after onTimeout, so a listener such as LocatorChain has already started the
        // next locator when this one shuts down.
        stop();
    }

    protected void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void start() {
        // 5000 ms; calling start twice without cancelling posts the task twice.
        handler.postDelayed(timeoutTask, 5000);

        logDebug("startLocation:" + getClass().getName());
    }

    protected void logDebug(String text) {
        Log.d("Alex", text);
    }
}
