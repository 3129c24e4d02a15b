/*
 * Lets the user drag this frame rightward and then either slides it off screen, calling
 * MoveBackListener.onBack, or springs it back to x 0. onInterceptTouchEvent takes over
 * single-pointer gestures that go down within 500 dp of the left edge and then move mostly
 * rightward; onTouchEvent moves the frame's x by each finger delta and decides on release. The
 * static needWatch is shared by every instance, and WATCH_FLAG_CANCEL blocks interception until up
 * or cancel clears it. With swipe mode off in AppSettings, or enable false, the frame falls back
 * to default FrameLayout behaviour.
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
import org.obroto.alog.ALog;

/**
 * @Useage 右滑关闭页面布局
 */
public class SwipeRightWeatherLayout extends FrameLayout {

	/**
	 * Last raw position seen; the baseline for the deltas in both interception and dragging.
	 */
	private float mLastX = 0;
	private float mLastY = 0;

	private float mStartX = 0;

	public static int WATCH_FALG_NO_NEED = 0;

	public static int WATCH_FLAG_NEED = 100;

	public static int WATCH_FLAG_CANCEL = -1;

	public static int needWatch = WATCH_FALG_NO_NEED;

	public SwipeRightWeatherLayout(Context context) {
		super(context);
	}

	public SwipeRightWeatherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeRightWeatherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	MoveBackListener mOnBackListener;

	public interface MoveBackListener {
		void onBack();

		boolean swipLeft();

		boolean swipRight();
	}

	public void setOnBackListener(MoveBackListener onBackListener) {
		this.mOnBackListener = onBackListener;
	}

	/**
	 * Set when interception starts; the next onTouchEvent only clears it and records the position,
	 * so the drag begins there instead of jumping by the gap.
	 */
	private boolean handleFlag = false;

	/**
	 * When false, interception, dispatch and touch handling all defer to FrameLayout.
	 */
	private boolean enable = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean dispatch = true;
		if (!AppSettings.getInstance().isSwipeMode()) {
			return false;
		}
		if (!enable)
			return super.onInterceptTouchEvent(ev);

		if (ev.getPointerCount() > 1) {
			return super.onInterceptTouchEvent(ev);
		}

		int action = ev.getAction();
		float rawX = ev.getRawX();
		float rawY = ev.getRawY();
		if (needWatch == WATCH_FALG_NO_NEED) {
			if (action == MotionEvent.ACTION_DOWN) {
				mStartX = rawX;
				// A down farther than 500 dp from the left edge marks the gesture as not to be
				// intercepted.
				if (rawX > ScreenUtils.dp2px(getContext(), 500)) {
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
		if (!enable)
			return super.dispatchTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mStartX = ev.getRawX();
		}
		if (needWatch != WATCH_FLAG_NEED) {
			// Ending a gesture outside WATCH_FLAG_NEED clears WATCH_FLAG_CANCEL, so the next down
			// is judged again.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				needWatch = WATCH_FALG_NO_NEED;
			}
		}
		if (needWatch == WATCH_FLAG_NEED) {
			// In WATCH_FLAG_NEED the children are bypassed and every event comes straight to
			// onTouchEvent.
			dispatch = onTouchEvent(ev);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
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
		if (!enable) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		if (handleFlag) {
			handleFlag = false;
		} else {
			float x = ViewCompat.getX(this);
			int screenWidth = ScreenUtils.getScreenWidth(getContext());
			if (action == MotionEvent.ACTION_MOVE) {
				float currentX = rawX - mLastX;
				ALog.d("swipweather:", 2, rawX + " : " + mLastX + " : " + x);
				// A move that would put x below 0 is refused without updating mLastX, so the next
				// delta counts from the last accepted point.
				if (x + currentX < 0) {
					return true;
				}
				ViewCompat.setX(this, x + currentX);
			} else {
				// Any non-move action ends the drag; it closes when over half the frame is off
				// screen or the finger went more than 400 px right of its down point: width 1080,
				// x 600 closes, x 300 with 350 px travel springs back.
				if (2 * x > screenWidth || rawX - mStartX > 400) {
					ViewCompat.animate(this).x(screenWidth).setListener(new ViewPropertyAnimatorListener() {
						@Override
						public void onAnimationStart(View view) {

						}

						@Override
						public void onAnimationEnd(View view) {
							if (mOnBackListener != null) {
								mOnBackListener.onBack();
							}
							// x returns to 0 after onBack, and also on cancel, so the frame ends
							// at rest either way.
							ViewCompat.setX(SwipeRightWeatherLayout.this, 0);
						}

						@Override
						public void onAnimationCancel(View view) {
							ViewCompat.setX(SwipeRightWeatherLayout.this, 0);
						}
					}).setDuration(250).start();
				} else {
					Spring spring = SpringSystem.create().createSpring();
					spring.setSpringConfig(new SpringConfig(400, 23));
					spring.addListener(new SimpleSpringListener() {
						@Override
						public void onSpringUpdate(Spring spring) {
							float currentValue = (float) spring.getCurrentValue();
							// The spring value 0 to 1 scales the captured start x to 0; x 300 sits
							// at 150 halfway.
							ViewCompat.setX(SwipeRightWeatherLayout.this, x * (1 - currentValue));
						}
					});
					spring.setEndValue(1);
				}
			}
		}
		mLastX = rawX;
		mLastY = rawY;
		// With swipe mode on and enable true, every event reaching here is reported as consumed.
		dispatch = true;
		return dispatch;

	}

	/**
	 * Places the frame at x at once, with no animation.
	 */
	public void moveX(int x) {
		ViewCompat.setX(this, x);
	}

}
