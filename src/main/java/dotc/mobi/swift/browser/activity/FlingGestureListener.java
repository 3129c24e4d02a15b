/*
 * Gesture listener whose only action on a fling is to log the horizontal velocity through ALog
 * with the activity's tag.
 */
package dotc.mobi.swift.browser.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import org.obroto.alog.ALog;

/*package*/ class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwiftBrowserActivity activity;

    /*package*/ FlingGestureListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();
        ALog.d(activity.TAG, 4, "顺时针速度 : " + NumberFormatUtils.format(velocityX));
        // Returning true tells GestureDetector that every fling was handled.
        return true;
    }
}
