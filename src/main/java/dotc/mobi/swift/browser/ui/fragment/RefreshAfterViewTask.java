package dotc.mobi.swift.browser.ui.fragment;

/**
 * Posted by RemoveViewsAnimListener; removes the fragment after the views are removed.
 */
class RefreshAfterViewTask implements Runnable {
    final RemoveViewsAnimListener listener;

     RefreshAfterViewTask( RemoveViewsAnimListener removeViewsAnimListener) {
        this.listener = removeViewsAnimListener;
    }

    @Override
    public void run() {
        this.listener.fragment.removeFragment();
    }
}
