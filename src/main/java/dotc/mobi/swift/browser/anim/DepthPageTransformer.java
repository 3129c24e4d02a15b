package dotc.mobi.swift.browser.anim;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * This class implements a page transformer for a view pager, creating a depth
 * of field effect when scrolling between the different views.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    /**
     * The minimum scale factor of the current page.
     */
    private static final float MIN_SCALE = 0.85f;

    /**
     * The alpha value of pages that are off-screen.
     */
    private static final float MIN_ALPHA = 0.60f;

    /**
     * Scale never falls below MIN_SCALE. Position 0.1 gives 0.9, and from |position| 0.15 onward
     * it stays 0.85.
     */
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Modify this to change the scale at which a page is switched
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

        if (position < -1) { // [-Infinity,-1)

            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            // Past one page width, 1 - |position| is negative, so scaleFactor is always MIN_SCALE
            // here.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // The shift is horzMargin minus half of vertMargin, mirrored by side. A 1000x2000 page
            // at scale 0.9 gets 50 - 50 = 0.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down
            view.setScaleX(scaleFactor);
            // Alpha maps scale 0.85..1 onto 0.5..1, so scale 0.9 gives about 0.67.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f + 0.5f);

        } else { // (1,+Infinity]

            // This page is way off-screen to the right.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }

    }
}
