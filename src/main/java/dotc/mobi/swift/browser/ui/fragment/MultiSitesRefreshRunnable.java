/*
 * Captures thumbnails of the fragment's browser views into its entities through ThumbnailUtil,
 * then calls updateData so that the refresh sees the new captures.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.helper.ThumbnailUtil;

class MultiSitesRefreshRunnable implements Runnable {
    final MultiSitesFragment owner;
    MultiSitesRefreshRunnable(MultiSitesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        ThumbnailUtil.captureBrowserViews(owner.context, owner.entities);
        owner.updateData();
    }
}
