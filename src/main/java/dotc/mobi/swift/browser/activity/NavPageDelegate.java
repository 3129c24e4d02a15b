package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.ui.fragment.NavigateFragment;
import dotc.mobi.swift.browser.view.ContentViewPager;

/**
 * Answers ContentViewPager's questions about dragging and edit mode. Each call fetches the
 * NAVIHTML fragment from the activity's pager adapter, casts it to NavigateFragment and forwards
 * the call. That fragment must exist and be of that type.
 */
class NavPageDelegate implements ContentViewPager.ContentPageDelegate {

	final SwiftBrowserActivity activity;

	NavPageDelegate(SwiftBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isDrag() {
		return ((NavigateFragment) activity.adapterViewPager.fragmentFor(Constants.NavfragementType.NAVIHTML)).isDragging();
	}

	@Override
	public boolean isEdit() {
		return ((NavigateFragment) activity.adapterViewPager.fragmentFor(Constants.NavfragementType.NAVIHTML)).isEditMode();
	}

	@Override
	public boolean stopDrag() {
		// The fragment's own result is returned, so the pager learns whether a drag was actually
		// stopped.
		return ((NavigateFragment) activity.adapterViewPager.fragmentFor(Constants.NavfragementType.NAVIHTML)).stopDragging();
	}
}
