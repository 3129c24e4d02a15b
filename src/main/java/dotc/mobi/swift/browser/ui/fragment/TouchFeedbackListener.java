/*
 * Touch listener that tints a view's background with a pressed color matrix on touch down and
 * applies the released matrix on up or cancel. It returns false so clicks and other listeners
 * still get the events.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

import dotc.mobi.swift.browser.constant.Constants;

final class TouchFeedbackListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must have a background, since getBackground is used without a null check.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(new ColorMatrixColorFilter(Constants.BUTTON_PRESSED));
            v.setBackgroundDrawable(v.getBackground());
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.getBackground().setColorFilter(new ColorMatrixColorFilter(Constants.BUTTON_RELEASED));
            v.setBackgroundDrawable(v.getBackground());
        }
        return false;
    }
}
