/*
 * A NestedScrollView that stops intercepting a gesture once it moves more sideways than
 * vertically, which leaves the rest of that gesture to the children. The decision is made per move
 * event, measured from where the finger went down.
 */
package dotc.mobi.swift.browser.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CustomNestScrollView extends NestedScrollView {
    private float mStartX;
    private float mStartY;
    private boolean canHandle = true;

    public CustomNestScrollView(Context context) {
        super(context);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        log("onTouchEvent");

        // Super is called on every event so the base class keeps tracking its own drag state, even
        // when its answer is overridden below.
        boolean result = super.onInterceptTouchEvent(event);

        // raw screen coordinates
        float x = event.getRawX();
        float y = event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartX = x;
            mStartY = y;
            // Each new touch starts allowed again.
            canHandle = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float endx = x - mStartX;
            float endy = y - mStartY;
            // a mostly horizontal move is left to the children
            if (Math.abs(endx) > Math.abs(endy)) {
                // Once a move is mostly horizontal, canHandle stays false until the next down. For
                // example, a move of dx 30, dy 10 sets it; a later move of dx 30, dy 50 is then
                // still not intercepted.
                canHandle = false;
                result = false;
            }else{
                // Up, cancel and other actions return super's answer unchanged.
                result = result && canHandle;
            }

        }

        return result;
    }



    private void log(String message){
        Log.d("Morgan", "message is " + message);
    }
}
