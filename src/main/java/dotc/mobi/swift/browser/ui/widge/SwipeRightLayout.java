/*
 * Lets the user drag this frame rightward from near the left screen edge, then slides it off to
 * trigger an OnBackListener or springs it back to x 0. onInterceptTouchEvent takes over
 * single-pointer gestures that go down within 20 dp of the left edge and then move mostly
 * rightward; onTouchEvent then shifts the frame's x by each finger delta and on release picks
 * close or return. The static needWatch is shared by every instance; WATCH_FLAG_CANCEL blocks
 * interception until up or cancel resets it. Nothing happens while swipe mode is off in
 * AppSettings.
 */
package dotc.mobi.swift.browser.ui.widge;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import dotc.mobi.swift.browser.preferences.AppSettings;

import org.common.io.ScreenUtils;

/**
 * @Useage 右滑关闭页面布局
 */
public class SwipeRightLayout extends FrameLayout {

	/**
	 * Last raw position seen; the baseline for the per-event deltas used both for interception and
	 * dragging.
	 */
	private float mLastX = 0;
	private float mLastY = 0;

	private float mStartX = 0;

	public static int WATCH_FALG_NO_NEED = 0;

	public static int WATCH_FLAG_NEED = 100;

	public static int WATCH_FLAG_CANCEL = -1;

	public static int needWatch = WATCH_FALG_NO_NEED;

	public SwipeRightLayout(Context context) {
		super(context);
	}

	public SwipeRightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeRightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	OnBackListener mOnBackListener;

	public void setOnBackListener(OnBackListener onBackListener) {
		this.mOnBackListener = onBackListener;
	}

	/**
	 * Set when interception starts; the next onTouchEvent only clears it and records the position,
	 * so the frame does not jump by the gap since the last recorded point.
	 */
	private boolean handleFlag = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean dispatch = true;
		if (!AppSettings.getInstance().isSwipeMode()) {
			return false;
		}
		
		if (ev.getPointerCount() > 1) {
			return super.onInterceptTouchEvent(ev);
		}
		
		int action = ev.getAction();
		float rawX = ev.getRawX();
		float rawY = ev.getRawY();
		if (needWatch == WATCH_FALG_NO_NEED) {
			if (action == MotionEvent.ACTION_DOWN) {
				mStartX = rawX;
				// A down farther than 20 dp from the left edge marks the whole gesture as not to
				// be intercepted.
				if (rawX > ScreenUtils.dp2px(getContext(), 20)) {
					needWatch = WATCH_FLAG_CANCEL;
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				float deltaX = rawX - mLastX;
				float deltaY = rawY - mLastY;
				// a mostly horizontal rightward move is taken over by this layout
				if (deltaX > 0 && Math.abs(deltaX) > Math.abs(deltaY)) {
					handleFlag = true;
					return dispatch;
				}
			}
		}
		mLastX = rawX;
		mLastY = rawY;
		dispatch = super.onInterceptTouchEvent(ev);
		return dispatch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean dispatch = false;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mStartX = ev.getRawX();
		}
		if (needWatch != WATCH_FLAG_NEED) {
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				// Ending a gesture outside WATCH_FLAG_NEED clears WATCH_FLAG_CANCEL, so the next
				// down is judged afresh.
				needWatch = WATCH_FALG_NO_NEED;
			}
		}
		if (needWatch == WATCH_FLAG_NEED) {
			// In WATCH_FLAG_NEED the children are bypassed and this frame handles every event
			// itself.
			dispatch = onTouchEvent(ev);
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				needWatch = WATCH_FALG_NO_NEED;
			}
		} else {
			dispatch = super.dispatchTouchEvent(ev);
		}
		return dispatch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean dispatch = false;
		if (!AppSettings.getInstance().isSwipeMode()) {
			return dispatch;
		}
		int action = event.getAction();
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		if (handleFlag) {
			handleFlag = false;
		} else {
			float x = ViewCompat.getX(this);
			if (action == MotionEvent.ACTION_MOVE) {
				float currentX = rawX - mLastX;
				// Moving left of 0 is refused without updating mLastX, so the next move is
				// measured from the last accepted point.
				if (x + currentX < 0) {
					return true;
				}
				ViewCompat.setX(this, x + currentX);
			} else {
				int screenWidth = ScreenUtils.getScreenWidth(getContext());
				// Any non-move action ends the drag; it closes when over half the frame is off
				// screen or the finger went more than 400 px right of its down point: width 1080,
				// x 600 closes (1200 > 1080), x 300 with 350 px travel springs back.
				if (2 * x > screenWidth || rawX - mStartX > 400) {
					ViewCompat
							.animate(this)
							.x(screenWidth)
							.setListener(
									new ViewPropertyAnimatorListener() {
										@Override
										public void onAnimationStart(View view) {

										}

										@Override
										public void onAnimationEnd(View view) {
											if (mOnBackListener != null) {
												mOnBackListener.onBack();
											}
											// Returning x to 0 after onBack, and also on cancel,
											// leaves the frame at rest whether or not the slide
											// completes.
											ViewCompat.setX(SwipeRightLayout.this, 0);
										}

										@Override
										public void onAnimationCancel(View view) {
											ViewCompat.setX(SwipeRightLayout.this, 0);
										}
									}).setDuration(250).start();
				} else {
					Spring spring = SpringSystem.create().createSpring();
					spring.setSpringConfig(new SpringConfig(400, 23));
					spring.addListener(new SimpleSpringListener() {
						@Override
						public void onSpringUpdate(Spring spring) {
							float currentValue = (float) spring
									.getCurrentValue();
							// The spring value 0 to 1 scales the captured start x down to 0; x 300
							// is at 150 halfway.
							ViewCompat.setX(SwipeRightLayout.this, x
									* (1 - currentValue));
						}
					});
					spring.setEndValue(1);
				}
			}
		}
		mLastX = rawX;
		mLastY = rawY;
		// With swipe mode on, every event reaching this point is reported as consumed.
		dispatch = true;
		return dispatch;

	}

	/**
	 * Places the frame at x at once, with no animation.
	 */
	public void moveX(int x) {
		ViewCompat.setX(this, x);
	}

	public interface OnBackListener {
		void onBack();
	}
}
