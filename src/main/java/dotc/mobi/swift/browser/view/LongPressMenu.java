/*
 * Popup menu of three tappable entries shown near a touch point. Callers chain setters for the
 * entry texts, listeners and X and Y coordinates, then call show. show sizes the popup from the
 * screen width, pulls the point away from screen edges and opens the popup at that point from the
 * top-left. Each entry's click goes through onClick to its own listener. The context must be a
 * SwiftBrowserActivity, because positioning casts it to read the display size.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

public class LongPressMenu extends PopupWindow implements View.OnClickListener {

	private LayoutInflater mInflater;
	private Context mContext = null;
	private View mMainView = null;
	/**
	 * Anchor for showAtLocation; when null, the activity's decor view is used instead.
	 */
	private View parentView = null;
	private View mViewOne = null;
	private View mViewTwo = null;
	private View mViewThree = null;
	private View mViewMain = null;

	private TextView mTxtOne = null;
	private TextView mTxtTwo = null;
	private TextView mTxtThree = null;

	private String mStrOne = null;
	private String mStrTwo = null;
	private String mStrThree = null;

	/**
	 * Touch point in pixels. calculateLocation adjusts these in place, so each show shifts them
	 * again from their current values.
	 */
	private float mX = 0;
	private float mY = 0;
	private int mHeight = 0;
	private int mWidth = 0;

	private OnLongPressClickListener mFirstClickListener = null;
	private OnLongPressClickListener mSecondClickListener = null;
	private OnLongPressClickListener mThirdClickListener = null;

	/**
	 * Unlike the other constructor, this one sets no background drawable.
	 */
	public LongPressMenu(Context context) {
		mContext = context;

		mInflater = LayoutInflater.from(context);
		mMainView = mInflater.inflate(R.layout.long_press_menu, null);
		this.setContentView(mMainView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		initView();
	}

	public LongPressMenu(Context context, View parent) {
		mContext = context;
		parentView = parent;

		mInflater = LayoutInflater.from(context);
		mMainView = mInflater.inflate(R.layout.long_press_menu, null);
		this.setContentView(mMainView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// a background is needed for outside touches to dismiss the popup
		this.setBackgroundDrawable(new BitmapDrawable());

		initView();
	}

	public LongPressMenu setFirstClickListener(OnLongPressClickListener listener) {
		mFirstClickListener = listener;
		return this;
	}

	public LongPressMenu setSecondClickListener(OnLongPressClickListener listener) {
		mSecondClickListener = listener;
		return this;
	}

	public LongPressMenu setThirdClickListener(OnLongPressClickListener listener) {
		mThirdClickListener = listener;
		return this;
	}

	public LongPressMenu setX(float x) {
		mX = x;
		return this;
	}

	public LongPressMenu setY(float y) {
		mY = y;
		return this;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.long_one_view:
				if (null != mFirstClickListener) {
					mFirstClickListener.onClick(this);
					// An entry closes the menu only when it has a listener.
					dismiss();
				}
				break;

			case R.id.long_two_view:
				if (null != mSecondClickListener) {
					mSecondClickListener.onClick(this);
					dismiss();
				}
				break;

			case R.id.long_three_view:
				if (null != mThirdClickListener) {
					mThirdClickListener.onClick(this);
					dismiss();
				}
				break;
		}
	}

	/**
	 * The text is applied only when the entry view was found and the text is not null; passing
	 * null keeps whatever text is displayed.
	 */
	public LongPressMenu setFirstText(String text) {
		mStrOne = text;
		if (null != mViewOne && null != mStrOne) {
			mTxtOne.setText(mStrOne);
		}
		else if (null == mStrOne) {
		}


		return this;
	}

	public LongPressMenu setSecondText(String text) {
		mStrTwo = text;
		if (null != mViewTwo && null != mStrTwo) {
			mTxtTwo.setText(mStrTwo);
		}
		else if (null == mStrTwo) {
		}

		return this;
	}

	public LongPressMenu setThirdText(String text) {
		mStrThree = text;
		if (null != mViewThree && null != mStrThree) {
			mTxtThree.setText(mStrThree);
		}
		else if (null == mStrThree) {
		}

		return this;
	}

	private void initView() {
		mTxtOne = (TextView) mMainView.findViewById(R.id.long_one);
		mTxtTwo = (TextView) mMainView.findViewById(R.id.long_two);
		mTxtThree = (TextView) mMainView.findViewById(R.id.long_three);

		mViewOne = mMainView.findViewById(R.id.long_one_view);
		mViewTwo = mMainView.findViewById(R.id.long_two_view);
		mViewThree = mMainView.findViewById(R.id.long_three_view);
		mViewMain = mMainView.findViewById(R.id.long_main);

		// Resets the touch point and re-applies stored texts; during construction those texts are
		// still null, so these calls change nothing.
		setX(0);
		setY(0);

		setFirstText(mStrOne);
		setSecondText(mStrTwo);
		setThirdText(mStrThree);

		mViewOne.setOnClickListener(this);
		mViewTwo.setOnClickListener(this);
		mViewThree.setOnClickListener(this);
		// Placeholder size; calculateLocation replaces both before each show.
		mHeight = 400;
		mWidth = 300;
	}

	private void calculateLocation() {

		DisplayMetrics metrics = new DisplayMetrics();
		((SwiftBrowserActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		// The popup is a quarter of the screen wide, with height four thirds of its width; a
		// 1080x1920 screen gives 270 by 360.
		mWidth = screenWidth/4;
		mHeight = (mWidth*4)/3;

		// If the popup would run past the bottom, it opens above the point: with Y at 1700, only
		// 220 px remain below, less than 360, so Y becomes 1340.
		if (mHeight > screenHeight-mY) {
			mY -= mHeight;
		}
		// Near the left edge, the point shifts right by a third of the width (90 px here); near
		// the right edge, it shifts left by the same amount.
		if (mX < mWidth) {
			mX += mWidth/3;
		}
		else if ((screenWidth-mX) < mWidth) {
			mX -= mWidth/3;
		}
	}

	public void show() {
		calculateLocation();
		setHeight(mHeight);
		setWidth(mWidth);
		View parent = (null != parentView) ? parentView
				: ((SwiftBrowserActivity) mContext).getWindow().getDecorView();
		showAtLocation(parent, Gravity.TOP | Gravity.LEFT, (int)mX, (int)mY);
	}

	public interface OnLongPressClickListener {

		void onClick(LongPressMenu m);
	}
}
