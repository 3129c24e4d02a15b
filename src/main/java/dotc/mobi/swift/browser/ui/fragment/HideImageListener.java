/*
 * Animator listener that hides the given image view once its animation ends; the start, cancel and
 * repeat callbacks do nothing.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

class HideImageListener implements Animator.AnimatorListener {
    final MultiSitesFragment fragment;
     /**
      * The view to hide, which is separate from whatever object the animator animates.
      */
     final ImageView imageView;

     HideImageListener( MultiSitesFragment multiSitesFragment,  ImageView imageView) {
        this.fragment = multiSitesFragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart( Animator animator) {
        
    }

    @Override
    public void onAnimationEnd( Animator animator) {
        // GONE, not INVISIBLE, so the image also stops taking layout space.
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel( Animator animator) {
        
    }

    @Override
    public void onAnimationRepeat( Animator animator) {
        
    }
}
