package dotc.mobi.swift.browser.activity;

import android.animation.ValueAnimator;

/*package*/ class AnimatorBackgroundListener implements ValueAnimator.AnimatorUpdateListener {
    final SwiftBrowserActivity$14 owner;

    /*package*/ AnimatorBackgroundListener(SwiftBrowserActivity$14 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer color values. The same drawable is set as the window
        // background on each frame.
        int color = (int) animation.getAnimatedValue();
        owner.this$0.mBackground.setColor(color);
        owner.this$0.getWindow().setBackgroundDrawable(owner.this$0.mBackground);
    }
}
