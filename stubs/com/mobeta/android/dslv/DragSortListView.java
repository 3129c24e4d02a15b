// Stands in for com.mobeta.android.dslv.DragSortListView of the DragSortListView library (not served).
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose items are reordered by dragging: a floating copy of the item follows the finger,
 * and the drop listener gets the old and new positions.
 */
public class DragSortListView extends ListView {

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point location, Point touch);

        void onDestroyFloatView(View floatView);
    }

    private boolean mDragEnabled = true;
    private FloatViewManager mFloatViewManager;
    private DragListener mDragListener;
    private DropListener mDropListener;
    private OnTouchListener mTouchListener;
    private View mFloatView;
    private int mSrcPos;
    private int mFloatPos;
    private int mFloatTop;
    private int mTouchOffset;

    /**
     * The library's XML attributes are ignored and no default controller is made, so a
     * FloatViewManager and a touch listener must be set in code before any drag can start.
     */
    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public void setDragListener(DragListener l) {
        mDragListener = l;
    }

    public void setDropListener(DropListener l) {
        mDropListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mTouchListener = l;
        super.setOnTouchListener(l);
    }

    /** Lifts the item at position; y is the touch in this view. False when no drag can start. */
    public boolean startDrag(int position, int y) {
        View item = getChildAt(position - getFirstVisiblePosition());
        if (!mDragEnabled || mFloatView != null || mFloatViewManager == null || item == null) {
            return false;
        }
        View floatView = mFloatViewManager.onCreateFloatView(position - getHeaderViewsCount());
        if (floatView == null) {
            return false;
        }
        floatView.measure(MeasureSpec.makeMeasureSpec(item.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(item.getHeight(), MeasureSpec.EXACTLY));
        floatView.layout(0, 0, item.getWidth(), item.getHeight());
        mFloatView = floatView;
        mSrcPos = mFloatPos = position;
        mFloatTop = item.getTop();
        mTouchOffset = y - item.getTop();
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the controller sees the down first, even when an item would take it
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mTouchListener != null) {
            mTouchListener.onTouch(this, ev);
        }
        return mFloatView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mFloatView == null) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Unlike the library, the other items are not shifted to open a gap and the list
                // does not scroll near its edges; only the floating copy moves, clamped to this
                // view, while mFloatPos tracks the row under the finger.
                mFloatTop = Math.max(0, Math.min(y - mTouchOffset, getHeight() - mFloatView.getHeight()));
                int pos = pointToPosition(getWidth() / 2, y);
                if (pos != INVALID_POSITION && pos >= getHeaderViewsCount()
                        && pos < getCount() - getFooterViewsCount() && pos != mFloatPos) {
                    if (mDragListener != null) {
                        mDragListener.drag(mFloatPos - getHeaderViewsCount(), pos - getHeaderViewsCount());
                    }
                    mFloatPos = pos;
                }
                mFloatViewManager.onDragFloatView(mFloatView, new Point(0, mFloatTop), new Point((int) ev.getX(), y));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
        }
        return true;
    }

    private void stopDrag(boolean drop) {
        View floatView = mFloatView;
        mFloatView = null;
        mFloatViewManager.onDestroyFloatView(floatView);
        if (drop && mDropListener != null) {
            mDropListener.drop(mSrcPos - getHeaderViewsCount(), mFloatPos - getHeaderViewsCount());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFloatView != null) {
            canvas.save();
            canvas.translate(0, mFloatTop);
            mFloatView.draw(canvas);
            canvas.restore();
        }
    }
}
