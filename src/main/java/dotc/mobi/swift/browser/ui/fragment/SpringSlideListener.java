/*
 * Moves the view from the Y it had at release toward 0 as the spring value rises to 1, setting Y
 * to startY times one minus the value. Example: startY 200 at value 0.25 gives Y 150, and value 1
 * gives 0.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class SpringSlideListener extends SimpleSpringListener {
    final SwipeDismissTouchListener parent;
    final View view;
    final float startY;

     SpringSlideListener( SwipeDismissTouchListener swipeDismissTouchListener,  View view,  float f) {
        this.parent = swipeDismissTouchListener;
        this.view = view;
        this.startY = f;
    }

    @Override
    public void onSpringUpdate( Spring spring) {
        float currentValue = (float) spring.getCurrentValue();
        ViewCompat.setY(this.view, this.startY * (1.0f - currentValue));
    }
}
