package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.ui.widge.SwipeLeftSensitiveLayout;

/**
 * Links the left-swipe gesture to SwiftBrowserActivity. It shows the browser when the swipe starts
 * and slides the swipe layout while moving. When the swipe stops, it hides the browser if there is
 * no page and shows the edit layer in that case.
 */
class SwipeMoveListener implements SwipeLeftSensitiveLayout.OnLeftMoveListener {

	final SwiftBrowserActivity activity;

	SwipeMoveListener(SwiftBrowserActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onMoveStart() {
		activity.showBrowser();
	}

	@Override
	public void onMoving(float percentage) {
		if (activity.mBrowserView != null && activity.mBrowserView.getmSwipeLayout() != null) {
			// The fractional part is dropped, so 37.8 moves the layout by 37.
			activity.mBrowserView.getmSwipeLayout().moveX((int) percentage);
		}
	}

	@Override
	public void onMoveStop(boolean hasPage) {
		if (!hasPage) {
			activity.hideBrowser();
		}
		// The edit layer is shown exactly when no page is present.
		activity.mFootBarInterface.showEditLayer(!hasPage);
	}

	@Override
	public boolean hasPage() {
		// There is no page when the browser view is null or the final navigation view is on
		// screen; otherwise the browser view decides.
		if (activity.mBrowserView != null && !activity.mNavFinalView.isShown()) {
			return activity.mBrowserView.hasPage();
		}
		return false;
	}
}
