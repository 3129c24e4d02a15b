package dotc.mobi.swift.browser.ui.fragment;

/**
 * Posted by SiteRemoveEndListener; removes the fragment when run.
 */
class RemoveFinishTask implements Runnable {
    final SiteRemoveEndListener listener;

     RemoveFinishTask( SiteRemoveEndListener siteRemoveEndListener) {
        this.listener = siteRemoveEndListener;
    }

    @Override
    public void run() {
        this.listener.fragment.removeFragment();
    }
}
