/*
 * When its animation ends, posts a task on the activity's browser view that removes the
 * multi-sites fragment; the other callbacks do nothing.
 */
package dotc.mobi.swift.browser.ui.fragment;

import com.nineoldandroids.animation.Animator;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class RefreshAfterAnimListener implements Animator.AnimatorListener {
    final MultiSitesFragment fragment;

     RefreshAfterAnimListener( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public void onAnimationStart( Animator animator) {
        
    }

    /**
     * The fragment's context must be a SwiftBrowserActivity. The zero-delay post makes the removal
     * run after this animation callback has returned.
     */
    @Override
    public void onAnimationEnd( Animator animator) {
        ((SwiftBrowserActivity) this.fragment.context).mBrowserView.postDelayed(new RefreshAfterAnimTask(this), 0);
    }

    @Override
    public void onAnimationCancel( Animator animator) {
        
    }

    @Override
    public void onAnimationRepeat( Animator animator) {
        
    }
}
