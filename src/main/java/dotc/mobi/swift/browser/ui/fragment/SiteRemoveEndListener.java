package dotc.mobi.swift.browser.ui.fragment;

import com.nineoldandroids.animation.Animator;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

/**
 * After a card's removal animation, removes its tab and resyncs currentIndex from the tab manager.
 */
class SiteRemoveEndListener implements Animator.AnimatorListener {
    final MultiSitesFragment fragment;
    final int position;

     SiteRemoveEndListener( MultiSitesFragment multiSitesFragment, int i) {
        this.fragment = multiSitesFragment;
        this.position = i;
    }

    @Override
    public void onAnimationStart( Animator animator) {
    }

    @Override
    public void onAnimationEnd( Animator animator) {
        // With one or no entity, the tab is deleted and the fragment's removal is posted. With more
        // than one, the pages reload after removal.
        if (this.fragment.entities.size() == 1 || this.fragment.entities.size() == 0) {
            this.fragment.tabManager.deleteTab(this.position);
            this.fragment.currentIndex = this.fragment.tabManager.getCurrentPage();
            ((SwiftBrowserActivity) this.fragment.context).mBrowserView.post(new RemoveFinishTask(this));
        } else if (this.fragment.entities.size() > 1) {
            this.fragment.tabManager.deleteTab(this.position);
            this.fragment.currentIndex = this.fragment.tabManager.getCurrentPage();
            // If entities is empty after deleteTab, the fragment's removal is posted instead of
            // reloading pages.
            if (this.fragment.entities.size() == 0) {
                ((SwiftBrowserActivity) this.fragment.context).mBrowserView.post(new RemoveRefreshTask(this));
            } else {
                this.fragment.updateData();
            }
        }
    }

    @Override
    public void onAnimationCancel( Animator animator) {
        
    }

    @Override
    public void onAnimationRepeat( Animator animator) {
        
    }
}
