/*
 * Captures snapshots of the fragment's browser views for its entity list, then rebuilds the site
 * pager by calling setupPager with true.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.helper.ThumbnailUtil;

class ApplySitesTask implements Runnable {
    final MultiSitesFragment fragment;

     ApplySitesTask( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public void run() {
        ThumbnailUtil.captureBrowserViews(this.fragment.context, this.fragment.entities);
        this.fragment.setupPager(true);
    }
}
