/*
 * Extends ViewPager to decide touch interception from a static interceptFlag and to resolve a
 * pager left partly scrolled after the finger lifts. The page-change listener records the scroll
 * offset, its pixels and the current page, and sets the flag to -1 on selection.
 * dispatchTouchEvent resets the flag to 0 on each press and schedules the settling runnable 400 ms
 * after release, cancelling any pending one first. onTouchEvent sets
 * SwipeLeftSensitiveLayout.needWatch when a leftward swipe starts on the last page while the pager
 * is at rest.
 */
package dotc.mobi.swift.browser.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import dotc.mobi.swift.browser.ui.widge.SwipeLeftSensitiveLayout;

public class ContentViewPager extends ViewPager {

	/**
	 * Static, so shared by every instance: 0 on each ACTION_DOWN, -1 once a page is selected;
	 * nothing here sets 1.
	 */
	public static int interceptFlag = 0;

	float mPositionOffset;
	float mPosition;
	int mCurrentPage;

	public void setContentPageDelegate(ContentPageDelegate delegate) {
		mContentPageDelegate = delegate;
	}

	ContentPageDelegate mContentPageDelegate;

	public ContentViewPager(Context context) {
		super(context);
		init();
	}

	public ContentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				log(positionOffset + "," + positionOffsetPixels);
				mPositionOffset = positionOffset;
				// Holds the pixel offset, not a page index; the runnable drags by this amount.
				mPosition = positionOffsetPixels;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				mCurrentPage = position;
				ContentViewPager.interceptFlag = -1;
			}
		});
	}

	/*
	 * interceptFlag 0 未拦截 ;1 原生Pager事件;-1 使用该方式派发
	 */
	@TargetApi(14)
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean ret = true;
		// Multi-finger gestures are never intercepted.
		if (event.getPointerCount() > 1) {
			return false;
		}
		try {
			if (interceptFlag == 0) {
				// With flag 0 ViewPager still sees the event but any scroll it causes is undone,
				// and on the first page interception is refused (e.g. mCurrentPage 0 returns
				// false).
				int temp = getScrollX();
				ret = super.onInterceptTouchEvent(event);
				setScrollX(temp);
				if (mCurrentPage <= 0) {
					ret = false;
				}
			} else if (interceptFlag == 1) {
				// With flag 1 the result is discarded, so ret stays true and the pager always
				// intercepts.
				super.onInterceptTouchEvent(event);
			} else if (interceptFlag == -1) {
				ret = super.onInterceptTouchEvent(event);
			}
			log("onInterceptTouchEvent ret is " + ret + ",action="
					+ event.getAction());
		} catch (Exception e) {
			e.printStackTrace();
			// On failure it falls back to the plain ViewPager decision, and to false if that also
			// throws.
			ret = false;
			try {
				ret = super.onInterceptTouchEvent(event);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return ret;
	}

	final void log(String msg) {
		Log.d("Jerome", msg);
	}

	private float mStartX;
	private float mStartY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any new touch cancels a pending settle.
		this.removeCallbacks(runnable);
		int action = ev.getAction();
		float x = ev.getRawX();
		float y = ev.getRawY();

		if (action == MotionEvent.ACTION_DOWN) {
			mStartX = x;
			mStartY = y;
			ContentViewPager.interceptFlag = 0;
		}

		if (action == MotionEvent.ACTION_UP) {
			postDelayed(runnable, 400);
		}
		return super.dispatchTouchEvent(ev);
	}

	private float mLastX;
	private float mLastY;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		float x = ev.getRawX();
		float y = ev.getRawY();
		if (action == MotionEvent.ACTION_MOVE) {
			float deltaX = x - mLastX;
			float deltaY = y - mLastY;
			log("action move:" + deltaX + "," + deltaY + ",mCurrentPage:"
					+ mCurrentPage);
			int mTouchSlop = ViewConfiguration.get(getContext())
					.getScaledTouchSlop();
			// Counts only moves that are more horizontal than vertical and longer than the touch
			// slop.
			if (Math.abs(deltaX) > Math.abs(deltaY)
					&& Math.abs(deltaX) > mTouchSlop) {
				PagerAdapter adapter = getAdapter();
				if (deltaX < 0 && adapter.getCount() - 1 == mCurrentPage) {
					log("deltax>0 && mPageManager.getCurrentPage == mPageManager.getPageCount()-1 ");
					// The offset is a whole number only when the pager is at rest on a page, e.g.
					// 0.0 passes but 0.3 does not.
					if (mPositionOffset == Math.ceil(mPositionOffset)) {
						SwipeLeftSensitiveLayout.needWatch = SwipeLeftSensitiveLayout.WATCH_FLAG_NEED;
					}
				}
			}
		}

		// Updated on every event, down included, so the first move's delta is measured from the
		// press.
		mLastX = x;
		mLastY = y;
		return super.onTouchEvent(ev);
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Runs only when the pager is stuck between pages; it fake-drags by the recorded
			// pixels so endFakeDrag settles it on a page.
			if (mPositionOffset != 0 && mPositionOffset != 1) {
				log("run:" + ((int) (getScrollX() + (-mPositionOffset))));
				beginFakeDrag();
				fakeDragBy(-mPosition);
				endFakeDrag();
			}
		}
	};

	public interface ContentPageDelegate {
		public boolean isDrag();

		public boolean isEdit();

		public boolean stopDrag();
	}

}
