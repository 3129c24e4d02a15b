/*
 * Applies each frame of a color animation: the animated ARGB integer is set on the pager's shared
 * background drawable, and that drawable is reinstalled as the activity window's background.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.animation.ValueAnimator;

class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
   final FaviconPaletteListener parent;

   BackgroundColorUpdater(FaviconPaletteListener parent) {
      this.parent = parent;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      int color = ((Integer)animator.getAnimatedValue()).intValue();
      this.parent.pager.mBackground.setColor(color);
      this.parent.pager.mContext.getWindow().setBackgroundDrawable(this.parent.pager.mBackground);
   }
}
