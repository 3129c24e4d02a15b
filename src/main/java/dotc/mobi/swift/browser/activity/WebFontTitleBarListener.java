package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

/**
 * Top bar setup for WebViewFontSettingActivity. The title is the font-setting label when mSource
 * is 0 and the image-quality label otherwise. Only the left button is shown, and it finishes the
 * activity; the right button and right text are hidden, and onRight does nothing.
 */
class WebFontTitleBarListener implements TopbarCallback {

	final WebViewFontSettingActivity activity;

	WebFontTitleBarListener(WebViewFontSettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public String getTitle() {
		return activity.mSource == 0 ? activity.getResources().getString(R.string.lbl_font_setting) : activity.getResources().getString(R.string.img_quelity);
	}

	@Override
	public void onLeft() {
		activity.finish();
	}

	@Override
	public void onRight() {
	}

	@Override
	public boolean isShowLeftButton() {
		return true;
	}

	@Override
	public boolean isShowRightButton() {
		return false;
	}


	@Override
	public boolean isShowRightText() {
		return false;
	}
}
