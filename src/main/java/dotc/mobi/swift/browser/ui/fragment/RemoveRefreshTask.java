package dotc.mobi.swift.browser.ui.fragment;

/**
 * Posted by SiteRemoveEndListener; removes the fragment when run.
 */
class RemoveRefreshTask implements Runnable {
    final SiteRemoveEndListener listener;

     RemoveRefreshTask( SiteRemoveEndListener siteRemoveEndListener) {
        this.listener = siteRemoveEndListener;
    }

    @Override
    public void run() {
        this.listener.fragment.removeFragment();
    }
}
