package dotc.mobi.swift.browser.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Runs on every global layout pass and recomputes both heights each time.
 */
class SearchPageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchPageActivity activity;

    SearchPageLayoutListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        activity.mScreenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // Keyboard height is root height minus the bottom of the visible frame. For example, 1920
        // - 1200 = 720, which is above 640, so the keyboard counts as shown.
        activity.mSoftkeyHeight = activity.mScreenHeight - r.bottom;
        // the soft keyboard counts as shown when it covers more than a third of the screen
        boolean visible = activity.mSoftkeyHeight > activity.mScreenHeight / 3;
        activity.changeSoftBordState(visible);
    }
}
