/*
 * On each spring update, multiplies the view's current Y by one minus the spring value, pulling it
 * toward 0. The factor is applied to the already-moved Y, so it compounds: Y 100 at value 0.5
 * becomes 50, and at value 1 it becomes 0.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class SpringSettleListener extends SimpleSpringListener {
    final SwipeDismissTouchListener parent;
    final View view;

     SpringSettleListener( SwipeDismissTouchListener swipeDismissTouchListener,  View view) {
        this.parent = swipeDismissTouchListener;
        this.view = view;
    }

    @Override
    public void onSpringUpdate( Spring spring) {
        float currentValue = (float) spring.getCurrentValue();
        ViewCompat.setY(this.view, ViewCompat.getY(this.view) * (1.0f - currentValue));
    }
}
