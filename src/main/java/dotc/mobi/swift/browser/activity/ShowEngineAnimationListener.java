package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the engine panel shown at the end of the show animation, unless it was closed meanwhile.
 */
class ShowEngineAnimationListener implements Animation.AnimationListener {
    final SearchPageActivity activity;

    ShowEngineAnimationListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.mIsShowEngine) activity.mViewEngine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
