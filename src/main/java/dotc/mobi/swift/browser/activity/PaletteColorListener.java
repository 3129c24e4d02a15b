/*
 * Turns an asynchronously generated Palette into the activity's background color. It takes the
 * vibrant swatch, or the theme's primary color when there is none, and forces it opaque. A dark
 * result is softened by blending it with the primary color, and mBackground is then animated from
 * its current color to the result.
 */
package dotc.mobi.swift.browser.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.v7.graphics.Palette;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.ColorUtil;

class PaletteColorListener implements Palette.PaletteAsyncListener {
    final SwiftBrowserActivity activity;
    PaletteColorListener(SwiftBrowserActivity activity){
        this.activity = activity;
    }
    @Override
    public void onGenerated(Palette palette) {
        // mActivity is set to null in the activity's onDestroy, so a palette that arrives after
        // destruction is ignored.
        if (palette != null && activity.mActivity !=null && activity.mActivity.getResources()!=null) {
            int primaryColor = palette.getVibrantColor(
                    activity.mActivity.getResources().getColor(R.color.primary_color));
            // Forces full alpha, so 0x00336699 becomes 0xFF336699 and the dark check and the
            // animation both get an opaque color.
            primaryColor = primaryColor | 0xFF000000;

            // If the primary color is too dark, blend it with the non-palette primary color
            if (ColorUtil.isDarkColor(primaryColor)) {
                int fallbackColor = activity.mActivity.getResources().
                        getColor(R.color.primary_color);
                primaryColor = ColorUtil.blendColors(fallbackColor, primaryColor, .25f);
            }
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    activity.mBackground.getColor(), primaryColor);
            animator.addUpdateListener(new AnimatorBackgroundListener(this));

            animator.setDuration(300);
            animator.start();

         }
        }

}
