/*
 * Title bar setup for the default-browser settings screen: only the left button is shown, the
 * title comes from a string resource, and pressing left closes the activity.
 */
package dotc.mobi.swift.browser.activity.setting;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

class DefaultBrowserTitleBarListener implements TopbarCallback {
	final DefaultBrowserSettingActivity activity;

	DefaultBrowserTitleBarListener(
			DefaultBrowserSettingActivity activity) {
		super();       
		this.activity = activity;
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

	@Override
	public String getTitle() {
		return activity.getResources().getString(
				R.string.set_default_broser_title);
	}

	@Override
	public void onLeft() {
		activity.finish();
	}

	/**
	 * isShowRightButton returns false, so the right button is hidden and this handler has nothing
	 * to do.
	 */
	@Override
	public void onRight() {
	}

}
