/*
 * Supplies the rotation screen's top bar: a title from the screen_rotation string and a left
 * button only, with no right button or right text; the left button finishes the activity and the
 * right action does nothing.
 */
package dotc.mobi.swift.browser.activity.setting;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

class RotationTopbarListener implements TopbarCallback {
	final RotationSettingActivity activity;

	RotationTopbarListener(final RotationSettingActivity activity) {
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
	public String getTitle() {
		return activity.getResources().getString(R.string.screen_rotation);
	}

	@Override
	public boolean isShowRightText() {
		return false;
	}

	@Override
	public void onLeft() {
		activity.finish();
	}

	@Override
	public void onRight() {
	}
}
