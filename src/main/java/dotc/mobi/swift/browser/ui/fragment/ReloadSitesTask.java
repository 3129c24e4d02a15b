package dotc.mobi.swift.browser.ui.fragment;

/**
 * Runnable that removes the fragment when run.
 */
class ReloadSitesTask implements Runnable {
    final MultiSitesFragment fragment;

     ReloadSitesTask( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public void run() {
        this.fragment.removeFragment();
    }
}
