package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the engine panel once it has slid out, unless it was opened again meanwhile.
 */
class HideEngineAnimationListener implements Animation.AnimationListener {
    final SearchPageActivity activity;

    HideEngineAnimationListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.mIsShowEngine) activity.mViewEngine.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
