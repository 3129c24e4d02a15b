package dotc.mobi.swift.browser.ui.fragment;

/**
 * Runnable that removes the fragment when run.
 */
class ReloadPagesTask implements Runnable {
    final MultiSitesFragment fragment;

     ReloadPagesTask( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public void run() {
        this.fragment.removeFragment();
    }
}
