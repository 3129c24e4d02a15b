package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

/**
 * Top bar of the About screen: a back button only, titled with the app name.
 */
class TopbarInterfaceImpl implements TopbarCallback {
	final AboutSettingsActivity activity;

	TopbarInterfaceImpl(AboutSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isShowLeftButton() {
		return true;
	}

	@Override
	public void onLeft() {
		activity.finish();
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
	public void onRight() {
	}

	@Override
	public String getTitle() {
		return activity.getResources().getString(R.string.app_name);
	}
}
