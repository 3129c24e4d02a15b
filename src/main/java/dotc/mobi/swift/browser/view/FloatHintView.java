/*
 * Shows a hint strip inside a FrameLayout, either with a confirm button and a close button, or
 * with a restyled confirm button only, which removes itself after five seconds. A constructor
 * inflates the layout for the chosen type, and initPopupWindow fills in the texts and wires the
 * buttons to onClick. show then computes a top margin, adds the view to the parent and, for the
 * second type, schedules its removal. onClick forwards presses to the listener set through
 * setConfirmClickListener, and dismiss detaches the view.
 */
package dotc.mobi.swift.browser.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;

public class FloatHintView implements View.OnClickListener {

	Context mContext = null;
	View viewMain = null;
	View viewUp = null;
	TextView hintText = null;
	FrameLayout viewParent = null;
	Button btnConfirm = null;
	ImageButton btnClose = null;
	private String confirmText = null;
	private String cancelText = null;
	private String hintTxt = null;
	private String btnTxt = null;
	/**
	 * Selects layout and behaviour; it stays 0, the variant with buttons, unless the Activity
	 * constructor receives a type.
	 */
	private int mType = 0;
	private final int TYPE_WITH_BUTTON = 0;
	private final int TYPE_WITH_NOBUTTON = 1;

	private OnFloatHintClickListener mConfirmlistener = null;
	/**
	 * Pending removal task for the buttonless variant, kept so a later show can cancel it before
	 * posting a new one.
	 */
	private Runnable mHideRunnable = null;

	public TextView getHintText() {
		return hintText;
	}

	public void setHintText(TextView text) {
		hintText = text;
	}

	public String getCancelText() {
		return cancelText;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public String getConfirmText() {
		return confirmText;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	/**
	 * Anchors the hint to uView, whose top decides where show places it; mType keeps its default
	 * here, so this constructor always builds the variant with buttons. uView must not be null,
	 * since its height is read below.
	 */
	public FloatHintView(Context ctx,
			FrameLayout parentFrame,
			View uView,
			String hintStr,
			String btnStr) {
		mContext = ctx;
		viewParent = parentFrame;
		viewUp = uView;

		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewMain = mInflater.inflate(R.layout.recover_last_page, null, false);

		hintText = (TextView) viewMain.findViewById(R.id.recover_tv);
		btnConfirm = (Button) viewMain.findViewById(R.id.recover_btn_confirm);
		btnClose = (ImageButton) viewMain.findViewById(R.id.recover_btn_close);

		@SuppressWarnings("unused")
		int upViewHeight = viewUp.getHeight();

		hintTxt = hintStr;
		btnTxt = btnStr;
		initPopupWindow();
	}

	/**
	 * Attaches to the Activity's content frame with no anchor, so show places the hint relative to
	 * the bottom of that frame. Only the first extra argument is read; with none given, the
	 * variant with buttons is used.
	 */
	public FloatHintView(Activity ctx, String hintStr, String btnStr, int... type) {

		mContext = ctx;
		viewParent = (FrameLayout) ctx.getWindow().getDecorView().findViewById(android.R.id.content);

		hintTxt = hintStr;
		btnTxt = btnStr;

		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (type != null && type.length > 0) {
			mType = type[0];
		}
		if (mType == TYPE_WITH_BUTTON) {
			viewMain = mInflater.inflate(R.layout.recover_last_page, null, false);
			hintText = (TextView) viewMain.findViewById(R.id.recover_tv);
			btnConfirm = (Button) viewMain.findViewById(R.id.recover_btn_confirm);
			btnClose = (ImageButton) viewMain.findViewById(R.id.recover_btn_close);
		}
		else if (mType == TYPE_WITH_NOBUTTON) {
			viewMain = mInflater.inflate(R.layout.view_text_hint, null, false);
			hintText = (TextView) viewMain.findViewById(R.id.hint_tv);
			btnConfirm = (Button) viewMain.findViewById(R.id.hint_btn_confirm);
		}
		initPopupWindow();
	}

	public void show() {

		// The toolbar height is both the strip height for the button variant and the offset
		// subtracted from the anchor's top.
		int actionBarHeight = (int) mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_height) ;
		int showY = 0;
		if (null != viewUp) {
			showY = viewUp.getTop() - actionBarHeight;
			@SuppressWarnings("unused")
			int viewUpH = viewUp.getHeight();
		}
		else {
			// Without an anchor, the strip's top sits pager_margin above the parent's bottom edge;
			// a parent 1200 px tall with a 100 px margin gives a top margin of 1100.
			showY = viewParent.getHeight() - mContext.getResources().getDimensionPixelSize(R.dimen.pager_margin);
		}

		if (mType == TYPE_WITH_BUTTON) {
			FrameLayout.LayoutParams param  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
			param.setMargins(0,showY,0,0);
			viewMain.setLayoutParams(param);
			// The view must not already be attached when show is called, since addView rejects a
			// child that already has a parent; call dismiss first.
			viewParent.addView(viewMain);
		}
		else if (mType == TYPE_WITH_NOBUTTON) {
			int p_Y = mContext.getResources().getDimensionPixelSize(R.dimen.set_head_icon_height);
			btnConfirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
			btnConfirm.setTextColor(mContext.getResources().getColor(R.color.blue_btn_color));
			FrameLayout.LayoutParams param  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, p_Y);
			param.setMargins(0,showY,0,0);
			viewMain.setLayoutParams(param);
			viewParent.addView(viewMain);
			// Cancels a removal still pending from an earlier show so it cannot take down the view
			// shown now.
			if (null != mHideRunnable) {
				viewParent.removeCallbacks(mHideRunnable);
			}
			mHideRunnable = new Runnable() {

				@Override
				public void run() {
					viewParent.removeView(viewMain);
				}
			};
			viewParent.postDelayed(mHideRunnable,
			5000);
		}
	}

	public void dismiss() {
		viewParent.removeView(viewMain);
	}

	public FloatHintView setConfirmClickListener(OnFloatHintClickListener listener) {
		mConfirmlistener = listener;
		return this;
	}

	private void initPopupWindow() {

		// Empty or null texts fall back to the string resources.
		hintText.setText(TextUtils.isEmpty(hintTxt) ? mContext.getResources().getString(R.string.recover_last) : hintTxt);
		btnConfirm.setText(TextUtils.isEmpty(btnTxt) ? mContext.getResources().getString(R.string.action_confirm) : btnTxt);
		btnConfirm.setOnClickListener(this);

		if (null != btnClose) {
			btnClose.setOnClickListener(this);
			// The null check covers a layout without the close view, for which findViewById
			// returned null.
			btnClose.setVisibility( mType == TYPE_WITH_BUTTON ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		// A confirm press closes the hint only when a listener is set. A close press with a
		// listener leaves dismissal to onCancelClick, and without one it dismisses directly.
		switch (v.getId()) {
			case R.id.recover_btn_confirm:
				if (null != mConfirmlistener) {
					mConfirmlistener.onConfirmClick(this);
					dismiss();
				}
				break;

			case R.id.recover_btn_close:
				if (null != mConfirmlistener) {
					mConfirmlistener.onCancelClick(this);
				}
				else {
					dismiss();
				}
				break;

			case R.id.hint_btn_confirm:
				if (null != mConfirmlistener) {
					mConfirmlistener.onConfirmClick(this);
					dismiss();
				}
				break;
		}
	}

	public interface OnFloatHintClickListener {

		void onConfirmClick(FloatHintView v);

		void onCancelClick(FloatHintView v);
	}
}
