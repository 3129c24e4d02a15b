/*
 * A WebView that shares vertical drags with an app bar through nested scrolling and records when a
 * mostly horizontal drag hits a horizontal content edge. onTouchEvent tracks raw coordinates and
 * offers vertical movement to the parent first. On release it snaps the bar of an enclosing
 * CustomCoordinateLayout. overScrollBy uses the gesture totals from onTouchEvent to set a flag
 * that outside code reads with interceptFlag and clears with resetInteceptFlag.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;

import dotc.mobi.swift.browser.ui.view.CustomCoordinateLayout;
import dotc.mobi.swift.browser.ui.view.webkit.iface.CustumWebviewInterface;

import org.common.io.ScreenUtils;
import org.obroto.alog.ALog;

public class ScrolledWebView extends CustumWebView implements
		NestedScrollingChild {

	protected String TAG = "BrowserWebView";

	private void log(String msg) {
		ALog.d("BrowserWebView", 2, msg);
	}

	/**
	 * Handles all nested-scrolling bookkeeping; it is created by initWebView, which every
	 * constructor runs.
	 */
	private NestedScrollingChildHelper helper;
	private float lastX;
	private float lastY;
	// 0: none, 1: horizontal swipe at the edge, -1: vertical swipe at the edge
	private int mIsNeedFatherInterceptor = 0;

	public ScrolledWebView(Context context) {
		super(context);
		initWebView();
	}

	public ScrolledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView();
	}

	public ScrolledWebView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initWebView();
	}

	public ScrolledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();
	}

	public ScrolledWebView(Activity context, String url, boolean isShowTopBar) {
		super(context, url, isShowTopBar);
		initWebView();
	}

	public ScrolledWebView(Activity context,
			CustumWebviewInterface custumWebviewInterface, String url,
			boolean isShowTopBar) {
		super(context, custumWebviewInterface, url, isShowTopBar);
		initWebView();
	}

	@Override
	public void scrollBy(int x, int y) {
		log("scroll x:"+x+",y:"+y);
		super.scrollBy(x, y);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		

		try{
			// The reset runs in finally, after super has handled the UP event, so this gesture's
			// totals are still visible while it is processed; only ACTION_UP clears them.
			return super.dispatchTouchEvent(ev);
		}finally{
			if(ev.getAction() == MotionEvent.ACTION_UP){
				moveX   = 0;
				moveY   = 0;
				startX  = 0;
				startY  = 0;
			}	
		}
	}

	public int interceptFlag() {
		return mIsNeedFatherInterceptor;
	}

	public void resetInteceptFlag() {
		mIsNeedFatherInterceptor = 0;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		// A negative deltaX moves toward the left edge, so the flag is set only when pushing past
		// scrollX 0 or past scrollRangeX and the horizontal delta outweighs the vertical one.
		boolean isLeft = deltaX < 0;

		if (Math.abs(deltaX) > Math.abs(deltaY)) {
			if ((isLeft && scrollX == 0) || (!isLeft && scrollX == scrollRangeX)) {
				// The whole gesture since ACTION_DOWN picks the value: moveX 120 with moveY 40
				// sets 1, and moveX 30 with moveY 90 sets -1.
				if (Math.abs(moveX)>Math.abs(moveY)) {
					mIsNeedFatherInterceptor = 1;
				}else {
					mIsNeedFatherInterceptor = -1;
				}
			}
		}
		super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		// Always reports no over-scroll clamp, whatever super returned.
		return false;
	}

	@Override
	public boolean hasNestedScrollingParent() {
		log("hasNestedScrollingParent:ret");
		return helper.hasNestedScrollingParent();
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY,
			boolean consumed) {
		return helper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return helper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
			int[] offsetInWindow) {
		return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
			int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
				dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return helper.isNestedScrollingEnabled();
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		helper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return helper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		helper.stopNestedScroll();
	}

	private float startX = 0, startY = 0;
	private float moveX = 0, moveY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		// Raw screen coordinates keep the deltas unaffected when the view itself moves as the
		// parent consumes scroll.
		float x = event.getRawX();
		float y = event.getRawY();

		int action = event.getAction();

		int[] mScrollConsumed = new int[2];
		int[] mScrollOffset = new int[2];
		final ViewConfiguration vc = ViewConfiguration.get(
				getContext());
		ViewGroup coordinateLayout;
		if (action == MotionEvent.ACTION_DOWN) {
			startX = x;
			startY = y;
			startNestedScroll(SCROLL_AXIS_VERTICAL);
			lastX = x;
			lastY = y;
			consumed = consumed | super.onTouchEvent(event);
			return consumed;
		} else {
			// Every non-DOWN event updates the totals that overScrollBy reads.
			moveX = x - startX;
			moveY = y - startY;
		}
		if (action == MotionEvent.ACTION_MOVE) {
			float dy = y - lastY;
			float dx = x - lastX;
			log("onActionMove:"+Math.abs(dy)+",vc.getScaledTouchSlop:"+vc.getScaledTouchSlop());
			
			if (Math.abs(dx) < Math.abs(dy)) {
				// Finger movement is inverted into scroll distance: a finger moving up 30 pixels
				// gives dy -30 and offers +30 to the parent, which may consume part of it first.
				if (dispatchNestedPreScroll(0, (int) -dy, mScrollConsumed, mScrollOffset)) {

					event.offsetLocation(0, mScrollConsumed[1]);
				}
				
				
				
				if(Math.abs(mScrollConsumed[1]) <= Math.abs(dy)){
					consumed = consumed | super.onTouchEvent(event);
				}
				dispatchNestedScroll(0, 0, 0, 0, mScrollOffset);
			} else {
				consumed = consumed | super.onTouchEvent(event);
			}
			lastY = y;
			lastX = x;
			// A MOVE is always reported as handled, even when the WebView ignored it.
			consumed = true;

		} else {
			coordinateLayout = findCoordinateLayout();
			
			if (coordinateLayout != null
					&& coordinateLayout instanceof CustomCoordinateLayout) {
				
				final CustomCoordinateLayout mDesignCoordinateLayout = (CustomCoordinateLayout) coordinateLayout;
				if (!mDesignCoordinateLayout.isStable()) {
					// snap the app bar fully open or closed
					final boolean canScrollUp = mDesignCoordinateLayout
							.getAppBarLayoutTop() > -ScreenUtils
							.dp2px(getContext(), 50) / 2;
					log("onActionUp----");
					dispatchNestedPreScroll(0, (int) (canScrollUp ? -1000
							: 1000), (int[]) (null), (int[]) (null));
					super.onTouchEvent(event);
					dispatchNestedScroll(0, 0, 0, 0, null);
					stopNestedScroll();
					// Returns early so the generic stop and super call below do not run a second
					// time.
					return true;
				}
			}
			

			stopNestedScroll();
			consumed = consumed | super.onTouchEvent(event);
		}

		return consumed;
	}

	private void downTitle() {
		log("downTitle");
		// Runs a full start, pre-scroll, scroll and stop cycle with -1000, the value the release
		// snap sends when the bar top is above the threshold.
		startNestedScroll(SCROLL_AXIS_VERTICAL);
		dispatchNestedPreScroll(0,-1000, (int[]) (null), (int[]) (null));
		dispatchNestedScroll(0, 0, 0, 0, null);
		stopNestedScroll();
	}
	
	private ViewGroup findCoordinateLayout() {
		View p = this;
		try {
			while (p != null) {
				
				// A null parent ends the loop. A parent that is not a ViewGroup, such as the
				// window root, throws ClassCastException, which is caught below, so the result is
				// null.
				ViewGroup viewGroup = (ViewGroup) p.getParent();
				if(viewGroup instanceof CustomCoordinateLayout){
					return viewGroup;
				}else{
					p = viewGroup;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each page start runs downTitle, moving the app bar before the new page is scrolled.
		downTitle();
	}
	
	
	
	
	private void initWebView() {
		helper = new NestedScrollingChildHelper(this);
		helper.setNestedScrollingEnabled(true);
	}
}
