/*
 * Turns a generated palette into the browser window's background. The vibrant color, defaulting to
 * the primary color, is made opaque and, if dark, blended with the primary color. The background
 * then animates from its current color to that result over 300 ms, with BackgroundColorUpdater
 * applying each step.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.v7.graphics.Palette;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.ColorUtil;

class FaviconPaletteListener implements Palette.PaletteAsyncListener {
   final BrowserViewPager pager;

   FaviconPaletteListener(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void onGenerated(Palette palette) {
      int color = palette.getVibrantColor(this.pager.mContext.getResources().getColor(R.color.primary_color));
      // Force full opacity
      color = 0xff000000 | color;
      if(ColorUtil.isDarkColor(color)) {
         color = ColorUtil.blendColors(this.pager.mContext.getResources().getColor(R.color.primary_color), color, 0.25F);
      }

      ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(this.pager.mBackground.getColor()), Integer.valueOf(color)});
      animator.addUpdateListener(new BackgroundColorUpdater(this));
      animator.setDuration(300L);
      animator.start();
   }
}
