/*
 * Grid view that returns true for every move event during dispatch without passing it on, so
 * neither the grid nor its children see drags. Down, up and other events pass through normally.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MenuGridView extends GridView {
    /**
     * Static, so the last down position is shared by every instance.
     */
    private static float x = 0;
    private static float y = 0;

    public MenuGridView(Context context) {
        super(context);
    }

    public MenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x = ev.getX();
            y = ev.getY();
        }
        // move events are consumed here so the grid does not scroll
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
