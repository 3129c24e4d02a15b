/*
 * When its view animation ends, queues fragment removal on the browser view and clears the
 * fragment's main container.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.animation.Animation;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class RemoveViewsAnimListener implements Animation.AnimationListener {
    final MultiSitesFragment fragment;

     RemoveViewsAnimListener( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public void onAnimationStart( Animation animation) {
    }

    @Override
    public void onAnimationEnd( Animation animation) {
        ((SwiftBrowserActivity) this.fragment.context).mBrowserView.post(new RefreshAfterViewTask(this));
        // This runs right away, while the posted removal waits in the queue, so the container is
        // already empty when removeFragment runs.
        this.fragment.mainContainer.removeAllViews();
    }

    @Override
    public void onAnimationRepeat( Animation animation) {
        
    }
}
