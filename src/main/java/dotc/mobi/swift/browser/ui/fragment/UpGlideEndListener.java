/*
 * When the upward slide-out finishes, posts a close of the card's tab on its layout, logs an
 * analytics event and increments the fragment's pendingCount.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.wellenix.events.Analytics;

class UpGlideEndListener implements ViewPropertyAnimatorListener {
    final SwipeDismissTouchListener parent;

     UpGlideEndListener( SwipeDismissTouchListener swipeDismissTouchListener) {
        this.parent = swipeDismissTouchListener;
    }

    @Override
    public void onAnimationStart( View view) {
        
    }

    @Override
    public void onAnimationEnd( View view) {
        // A delete is posted only while pendingCount is zero or less. The increment blocks further
        // posts until the next down resets the count, so one gesture posts at most one delete.
        if (this.parent.fragment.pendingCount <= 0) {
            this.parent.layout.post(new UpGlideDeleteTask(this));
            Analytics.trackValueEvent("MultiPager", "Upglide  delete", Long.valueOf(1));
            SwipeDismissTouchListener swipeDismissTouchListener = this.parent;
            swipeDismissTouchListener.fragment.pendingCount = swipeDismissTouchListener.fragment.pendingCount + 1;
        }
    }

    @Override
    public void onAnimationCancel( View view) {
        
    }
}
