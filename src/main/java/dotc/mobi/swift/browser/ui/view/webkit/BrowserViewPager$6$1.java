package dotc.mobi.swift.browser.ui.view.webkit;

import android.animation.ValueAnimator;

class BrowserViewPager$6$1 implements ValueAnimator.AnimatorUpdateListener {
   final BrowserViewPager$6 parent;

   BrowserViewPager$6$1(BrowserViewPager$6 parent) {
      this.parent = parent;
   }

   /**
    * Each frame sets the color on the shared background and reassigns it to the window so the
    * change is drawn.
    */
   public void onAnimationUpdate(ValueAnimator animator) {
      int color = ((Integer)animator.getAnimatedValue()).intValue();
      this.parent.pager.mBackground.setColor(color);
      this.parent.pager.mContext.getWindow().setBackgroundDrawable(this.parent.pager.mBackground);
   }
}
