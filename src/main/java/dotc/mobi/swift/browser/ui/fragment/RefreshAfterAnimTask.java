/*
 * Because it runs from the browser view's message queue, removeFragment is called outside the
 * animation callback that scheduled it.
 */
package dotc.mobi.swift.browser.ui.fragment;

/**
 * Posted by RefreshAfterAnimListener; removes the fragment when run.
 */
class RefreshAfterAnimTask implements Runnable {
    final RefreshAfterAnimListener listener;

     RefreshAfterAnimTask( RefreshAfterAnimListener refreshAfterAnimListener) {
        this.listener = refreshAfterAnimListener;
    }

    @Override
    public void run() {
        this.listener.fragment.removeFragment();
    }
}
