/*
 * Lets the user pick up a grid cell, move a translucent bitmap copy of it in a separate window
 * over the screen, and then reorder it, merge it, or pull it out of a folder view.
 * dispatchTouchEvent records the raw touch point on every event and starts drags through
 * startDrag. While a drag lasts, moves go to onDragMove and up or cancel go to onDrop.
 * mDragPosition, mHoverPosition and mHoverCenter are the shared drag state: onDragMove sets the
 * hover, the delayed mReorder shifts mDragPosition onto it, and onDrop reads them before stopDrag
 * clears them. GridViewDelegate decides what may move or merge, and GridViewActionListener carries
 * out the changes.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import dotc.mobi.swift.browser.adapter.NavGridAdapter;
import dotc.mobi.swift.browser.ui.fragment.GridViewDelegate;

/**
 * Grid whose cells can be dragged in a floating window: resting on a cell's edge moves the dragged
 * cell there, dropping on a cell's centre merges the two, and in a folder view dragging out of the
 * grid hands the cell out. A drag starts on a long press, or in edit mode on a move.
 */
public class DragGridView extends GridView {

    /**
     * All positions passed here are adapter positions; onPreChange comes from a rest on a cell's
     * edge during the drag, while onMerge and onChange come on drop.
     */
    public interface GridViewActionListener {
        void onPreChange(int dragPostion, int targetPostion);

        /**
         * Returning false makes the drop fall back to onChange when the target may move.
         */
        boolean onMerge(int dragPostion, int targetPostion);

        void onChange(int dragPostion, int targetPostion);

        /**
         * Receives the floating window's layout params, which hold its last screen position.
         */
        void onOutView(int position, WindowManager.LayoutParams params);
    }

    private GridViewDelegate mDelegate;
    private GridViewActionListener mListener;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    /**
     * Non-null exactly while a drag runs, which is all isDrag tests.
     */
    private ImageView mDragView;
    private int mDragPosition = INVALID_POSITION;
    /**
     * Cell under the finger at the last move, or INVALID_POSITION when the finger is between
     * cells.
     */
    private int mHoverPosition = INVALID_POSITION;
    /**
     * Whether the finger was inside the central half of that cell in both directions.
     */
    private boolean mHoverCenter;
    /**
     * The down point is in view coordinates; the raw pair holds the latest screen coordinates.
     */
    private float mDownX, mDownY, mRawX, mRawY;
    /**
     * Finger's distance from the cell's top-left corner when the drag began, so the floating image
     * keeps the same spot under the finger.
     */
    private int mOffsetX, mOffsetY;
    private final int mTouchSlop;

    // moves the dragged cell once the finger has rested on another cell's edge
    private final Runnable mReorder = new Runnable() {
        @Override
        public void run() {
            // The state is checked again when the runnable runs, because the drag may have ended
            // or landed back on the dragged cell since it was posted.
            if (isDrag() && mHoverPosition != INVALID_POSITION && mHoverPosition != mDragPosition) {
                if (mListener != null) {
                    mListener.onPreChange(mDragPosition, mHoverPosition);
                }
                // Only the drag position moves here; any change to the adapter's data is left to
                // the listener.
                mDragPosition = mHoverPosition;
                setSelectedCell(mDragPosition);
            }
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Minimum finger travel before a move in edit mode counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGridViewDelegate(GridViewDelegate delegate) {
        mDelegate = delegate;
    }

    public void setOnViewActionListener(GridViewActionListener listener) {
        mListener = listener;
    }

    public boolean isDrag() {
        return mDragView != null;
    }

    public void onEnableEdit() {
        // Rebuilds and redraws all visible cells.
        invalidateViews();
    }

    /**
     * Opened in edit mode: the cells are ready to be dragged by a move.
     */
    public void autoDragState() {
        onEnableEdit();
    }

    /**
     * Long press on a cell: starts dragging it when the delegate lets it move.
     */
    public void onLongClick(int position) {
        if (mDelegate != null) {
            // The delegate hears of every long press, even when the drag is then refused.
            mDelegate.onLongClickAction(position);
        }
        startDrag(position);
    }

    private boolean startDrag(int position) {
        // Refused while a drag is running, when no cell was hit, or when the delegate forbids
        // moving this cell.
        if (isDrag() || position == INVALID_POSITION || (mDelegate != null && !mDelegate.canChange(position)))
            return false;
        // Child views cover only the visible rows, so the adapter position is shifted by the first
        // visible one; an off-screen or unmeasured cell gives no drag.
        View cell = getChildAt(position - getFirstVisiblePosition());
        if (cell == null || cell.getWidth() <= 0 || cell.getHeight() <= 0)
            return false;
        // The cell is painted into an ARGB bitmap that becomes the floating image.
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        int[] loc = new int[2];
        cell.getLocationOnScreen(loc);
        // mRawX and mRawY hold the event that led here, so these are the finger's offset within
        // the cell; for example, a finger at 260 on screen over a cell whose left is at 200 gives
        // 60.
        mOffsetX = (int) mRawX - loc[0];
        mOffsetY = (int) mRawY - loc[1];
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowParams.x = loc[0];
        mWindowParams.y = loc[1];
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes neither focus nor touches, so events keep reaching this grid, which
        // moves the image itself; the layout flags let it be placed anywhere on screen.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        // The copy is drawn at 80 percent opacity over a translucent surface.
        mWindowParams.alpha = 0.8f;
        mDragView = new ImageView(getContext());
        mDragView.setImageBitmap(bitmap);
        mWindowManager.addView(mDragView, mWindowParams);
        mDragPosition = position;
        mHoverPosition = INVALID_POSITION;
        setSelectedCell(position);
        // the cells stop tracking the gesture the drag takes over
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        // Sent through super so it reaches the children without passing through this class's own
        // drag handling.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /**
     * Can be called with no drag running, in which case it only cancels the pending reorder and
     * resets the positions.
     */
    public void stopDrag() {
        removeCallbacks(mReorder);
        if (mDragView != null) {
            mWindowManager.removeView(mDragView);
            mDragView = null;
            setSelectedCell(INVALID_POSITION);
        }
        mDragPosition = INVALID_POSITION;
        mHoverPosition = INVALID_POSITION;
    }

    private void setSelectedCell(int position) {
        // Passes the position, INVALID_POSITION included, to a NavGridAdapter, then refreshes any
        // BaseAdapter so the cells are rebound.
        if (getAdapter() instanceof NavGridAdapter) {
            ((NavGridAdapter) getAdapter()).setSelectedPosition(position);
        }
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before anything else, so startDrag and onDragMove both see this event's screen
        // position.
        mRawX = ev.getRawX();
        mRawY = ev.getRawY();
        int action = ev.getActionMasked();
        if (!isDrag()) {
            if (action == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE && mDelegate != null && mDelegate.isEditing()
                    && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                // In edit mode, a move farther than the touch slop from the down point drags the
                // cell that was pressed; with slop 16, a move of (10, 14) is about 17.2, which is
                // enough.
                startDrag(pointToPosition((int) mDownX, (int) mDownY));
            }
            // If no drag began, the grid handles the event as usual, including its own scrolling.
            if (!isDrag())
                return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            onDragMove((int) ev.getX(), (int) ev.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onDrop();
        }
        // During a drag every event is consumed, so the grid neither scrolls nor clicks.
        return true;
    }

    private void onDragMove(int x, int y) {
        // Keeps the finger's original offset within the image.
        mWindowParams.x = (int) mRawX - mOffsetX;
        mWindowParams.y = (int) mRawY - mOffsetY;
        mWindowManager.updateViewLayout(mDragView, mWindowParams);
        // In a folder view, leaving the grid's bounds ends the drag and hands the cell to
        // onOutView; the position and params are saved first because stopDrag resets the position.
        if (mDelegate != null && mDelegate.isFolderView()
                && (x < 0 || y < 0 || x > getWidth() || y > getHeight())) {
            int position = mDragPosition;
            WindowManager.LayoutParams params = mWindowParams;
            stopDrag();
            if (mListener != null) {
                mListener.onOutView(position, params);
            }
            return;
        }
        int target = pointToPosition(x, y);
        boolean center = false;
        if (target != INVALID_POSITION) {
            View cell = getChildAt(target - getFirstVisiblePosition());
            // The centre zone is half the cell's width and height; for a 200 by 200 cell centred
            // on (100, 100), x from 51 to 149 counts.
            center = cell != null && Math.abs(x - (cell.getLeft() + cell.getRight()) / 2) < cell.getWidth() / 4
                    && Math.abs(y - (cell.getTop() + cell.getBottom()) / 2) < cell.getHeight() / 4;
        }
        // While the finger stays in the same cell and zone nothing changes, so a pending reorder
        // keeps its timer.
        if (target == mHoverPosition && center == mHoverCenter)
            return;
        // Any other change restarts the wait.
        removeCallbacks(mReorder);
        mHoverPosition = target;
        mHoverCenter = center;
        // Over a gap or over the dragged cell itself, nothing is scheduled.
        if (target == INVALID_POSITION || target == mDragPosition)
            return;
        // A centre hover that allows a merge waits for the drop; an edge hover, or a centre hover
        // that cannot merge, reorders after resting 250 ms if the target may move.
        boolean merge = center && mDelegate != null && mDelegate.canMerge(mDragPosition, target);
        if (!merge && (mDelegate == null || mDelegate.canChange(target))) {
            postDelayed(mReorder, 250);
        }
    }

    private void onDrop() {
        // Copied out because stopDrag clears the fields.
        int drag = mDragPosition;
        int target = mHoverPosition;
        boolean center = mHoverCenter;
        stopDrag();
        // Dropping on a gap, on the cell itself, or with no listener only ends the drag.
        if (mListener == null || target == INVALID_POSITION || target == drag)
            return;
        // A merge is tried first, and only on the centre of a cell the delegate lets merge.
        if (center && mDelegate != null && mDelegate.canMerge(drag, target) && mListener.onMerge(drag, target))
            return;
        if (mDelegate == null || mDelegate.canChange(target)) {
            mListener.onChange(drag, target);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the floating window, which the window manager would otherwise keep after this
        // view is gone.
        stopDrag();
        super.onDetachedFromWindow();
    }
}
