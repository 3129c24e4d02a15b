package dotc.mobi.swift.browser.ui.fragment;

/**
 * Runnable that saves the fragment's tabs when run.
 */
class ReloadPagesTask implements Runnable {
    final MultiSitesFragment fragment;

     ReloadPagesTask( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public void run() {
        this.fragment.saveTabs();
    }
}
