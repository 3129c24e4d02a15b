/*
 * Tracks a horizontal drag over this frame and reports it to an OnLeftMoveListener as raw screen x
 * values, then animates the reported value to 0 or to the screen width after release.
 * dispatchTouchEvent resets gesture state on each down, feeds a VelocityTracker and, only while
 * the shared static needWatch equals WATCH_FLAG_NEED and the listener has a page, sends events to
 * onTouchEvent instead of the children. onTouchEvent acts only with swipe mode on in AppSettings:
 * one onMoveStart per gesture, onMoving per move, onMoveStop after the release animation.
 */
package dotc.mobi.swift.browser.ui.widge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import dotc.mobi.swift.browser.preferences.AppSettings;

import org.common.io.ScreenUtils;

/**
 * @Usage 左滑检测布局
 * 
 */
public class SwipeLeftSensitiveLayout extends FrameLayout {

	private float mLastX;

	private float mStartX;

	private boolean mCallStartFlag = false;

	private float mCurrentImageX;

	public static int WATCH_FALG_NO_NEED = 0;

	public static int WATCH_FLAG_NEED = 100;

	/**
	 * Static, so one value is shared by every instance and by outside code; each ACTION_DOWN here
	 * resets it to WATCH_FALG_NO_NEED.
	 */
	public static int needWatch = WATCH_FALG_NO_NEED;

	/**
	 * onMoving receives an absolute raw screen x, from the finger or from a release animation, not
	 * a change since the last call.
	 */
	public interface OnLeftMoveListener {
		boolean hasPage();
		void onMoveStart();
		void onMoving(float offset);
		void onMoveStop(boolean spring);
	}

	private OnLeftMoveListener mMoveListener;

	public SwipeLeftSensitiveLayout(Context context) {
		super(context);
	}

	public SwipeLeftSensitiveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeLeftSensitiveLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnLeftMoveListener(OnLeftMoveListener listener) {
		this.mMoveListener = listener;
	}

	/**
	 * Obtained or cleared on down and nulled on up, so the velocity covers only the current
	 * gesture.
	 */
	private VelocityTracker velocityTracker;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean dispatch = false;
		int action = ev.getAction();
		float rawx = ev.getRawX();
		if (action == MotionEvent.ACTION_DOWN) {
			mStartX = rawx;
			mCallStartFlag = false;
			mCurrentImageX = 0;
			needWatch = WATCH_FALG_NO_NEED;
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			velocityTracker.addMovement(ev);
		}
		if (needWatch == WATCH_FLAG_NEED && mMoveListener != null&&mMoveListener.hasPage()) {
			dispatch = onTouchEvent(ev);
			// The tracker is dropped only after onTouchEvent has read its velocity; doing it first
			// would make every release look like zero speed.
			if (action == MotionEvent.ACTION_UP && velocityTracker != null) {
				velocityTracker.clear();
				velocityTracker = null;
			}
		} else {
			if (action == MotionEvent.ACTION_UP && velocityTracker != null) {
				velocityTracker.clear();
				velocityTracker = null;
			}
			// A Throwable from child dispatch is printed and the event is reported as not handled.
			try {
				dispatch = super.dispatchTouchEvent(ev);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return dispatch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean dispatch = false;
		// With swipe mode off the event is neither handled here nor passed to default FrameLayout
		// handling.
		if (!AppSettings.getInstance().isSwipeMode()) {
			return dispatch;
		}
		if (needWatch == WATCH_FALG_NO_NEED) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		float rawx = event.getRawX();
		if (action == MotionEvent.ACTION_MOVE) {
			// mCallStartFlag is reset on each down, so onMoveStart fires once, before the first
			// onMoving of a gesture.
			if (!mCallStartFlag) {
				notifyStart();
			}
			notifyMove(rawx);
			return true;
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			int screenWidth = ScreenUtils.getScreenWidth(getContext());

			float velocity = 0;
			boolean changePage = false;
			if (velocityTracker != null) {
				// Units of 1000 ms give pixels per second; a speed above 400 either way counts as
				// a fling.
				velocityTracker.computeCurrentVelocity(1000);
				velocity = velocityTracker.getXVelocity();
				log("velocity:" + velocity);
			}
			if (Math.abs(velocity) > 400) {
				changePage = true;
			}
			// A release in the left half, or any fling, springs the value back to 0: width 1080,
			// release at 300 gives 600 < 1080, and at spring value 0.5 onMoving gets 150.
			if (2 * rawx < screenWidth || changePage) {
				Spring spring = SpringSystem.create().createSpring();
				spring.setSpringConfig(new SpringConfig(400, 23));
				spring.addListener(new SimpleSpringListener() {
					@Override
					public void onSpringUpdate(Spring spring) {
						float currentValue = (float) spring.getCurrentValue();
						notifyMove(rawx * (1 - currentValue));
						// onMoveStop(true) is sent only when the spring value lands exactly on 1.
						if (currentValue == 1)
							notifyStop(true);
					}
				});
				spring.setEndValue(1);
			} else {
				// Otherwise the value runs from the release x to the screen width in 400 ms, e.g.
				// 800 to 1080, then onMoveStop(false) is sent.
				ValueAnimator animator = ValueAnimator.ofInt((int) rawx,
						screenWidth);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						int currentValue = (Integer) animation
								.getAnimatedValue();
						notifyMove(currentValue);
					}
				});
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						notifyStop(false);
					}
				});
				animator.setDuration(400).start();
			}
		}
		mLastX = rawx;
		return super.onTouchEvent(event);
	}

	private void notifyStart() {
		log("notifyStart");
		if (mMoveListener != null) {
			mMoveListener.onMoveStart();
		}
		mCallStartFlag = true;
	}

	final void notifyMove(float currentX) {
		log("notifyMove:" + currentX);
		final float toMove = currentX;
		if (mMoveListener != null) {
			mMoveListener.onMoving(toMove);
		}
	}

	final void notifyStop(boolean spring) {
		log("notifyStop");
		if (mMoveListener != null) {
			mMoveListener.onMoveStop(spring);
		}
	}

	private void log(String log) {
		Log.d("Robin",log);
	}
}
