/*
 * Applies each animation frame's color to the window background by recoloring the activity's
 * shared mBackground drawable and setting it on the window again.
 */
package dotc.mobi.swift.browser.activity;

import android.animation.ValueAnimator;

/*package*/ class AnimatorBackgroundListener implements ValueAnimator.AnimatorUpdateListener {
    final PaletteColorListener owner;

    /*package*/ AnimatorBackgroundListener(PaletteColorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with int values, such as colors; any other value type
        // throws ClassCastException here.
        int color = (int) animation.getAnimatedValue();
        owner.activity.mBackground.setColor(color);
        owner.activity.getWindow().setBackgroundDrawable(owner.activity.mBackground);
    }
}
