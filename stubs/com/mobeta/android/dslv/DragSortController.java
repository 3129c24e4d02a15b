// Stands in for com.mobeta.android.dslv.DragSortController of the DragSortListView library (not served).
package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Starts a drag when a touch goes down on an item's drag handle (ON_DOWN, the mode this app uses),
 * and makes the floating copy: a picture of the item.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    /**
     * Only ON_DOWN is defined here, and only it starts a drag; the library also offers ON_DRAG and
     * ON_LONG_PRESS, but here any other mode given to setDragInitMode starts no drag at all.
     */
    public static final int ON_DOWN = 0;

    private final DragSortListView mDslv;
    private int mDragHandleId;
    private boolean mSortEnabled = true;
    private int mDragInitMode = ON_DOWN;
    private Bitmap mFloatBitmap;

    public DragSortController(DragSortListView dslv) {
        mDslv = dslv;
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    /** Removing items by fling is not part of this replacement; the app keeps it off. */
    public void setRemoveEnabled(boolean enabled) {
    }

    public void setDragInitMode(int mode) {
        mDragInitMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mSortEnabled && mDragInitMode == ON_DOWN
                && mDslv.isDragEnabled()) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int pos = mDslv.pointToPosition(x, y);
            if (pos != AdapterView.INVALID_POSITION && overHandle(pos, x, y)) {
                mDslv.startDrag(pos, y);
            }
        }
        return false;
    }

    private boolean overHandle(int pos, int x, int y) {
        View item = mDslv.getChildAt(pos - mDslv.getFirstVisiblePosition());
        View handle = item == null ? null : (mDragHandleId == 0 ? item : item.findViewById(mDragHandleId));
        if (handle == null || !handle.isShown()) {
            return false;
        }
        Rect r = new Rect();
        handle.getDrawingRect(r);
        mDslv.offsetDescendantRectToMyCoords(handle, r);
        return r.contains(x, y);
    }

    @Override
    public View onCreateFloatView(int position) {
        View item = mDslv.getChildAt(position + mDslv.getHeaderViewsCount() - mDslv.getFirstVisiblePosition());
        if (item == null || item.getWidth() <= 0 || item.getHeight() <= 0) {
            return null;
        }
        item.setPressed(false);
        mFloatBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(mFloatBitmap));
        ImageView iv = new ImageView(mDslv.getContext());
        iv.setImageBitmap(mFloatBitmap);
        iv.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), item.getHeight()));
        return iv;
    }

    @Override
    public void onDragFloatView(View floatView, Point location, Point touch) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        if (mFloatBitmap != null) {
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
    }
}
