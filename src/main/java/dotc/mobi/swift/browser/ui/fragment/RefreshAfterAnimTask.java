package dotc.mobi.swift.browser.ui.fragment;

/**
 * Posted by RefreshAfterAnimListener; saves the fragment's tabs when run.
 */
class RefreshAfterAnimTask implements Runnable {
    final RefreshAfterAnimListener listener;

     RefreshAfterAnimTask( RefreshAfterAnimListener refreshAfterAnimListener) {
        this.listener = refreshAfterAnimListener;
    }

    @Override
    public void run() {
        this.listener.fragment.saveTabs();
    }
}
