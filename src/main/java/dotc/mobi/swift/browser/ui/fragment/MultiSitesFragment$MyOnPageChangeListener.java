package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.view.ViewPager;

public class MultiSitesFragment$MyOnPageChangeListener  implements ViewPager.OnPageChangeListener {
	final MultiSitesFragment	fragment;

	public MultiSitesFragment$MyOnPageChangeListener(MultiSitesFragment m) {
		this.fragment = m;
	}

	@Override
	public void onPageSelected(int pos) {
		// Keeps currentIndex in step with the shown page, which the back button zooms into, and
		// leaves at most one indicator selected.
		fragment.currentIndex = pos;
		for (int i = 0; i < fragment.stateLayout.getChildCount(); i++) {
			if (i == pos) {
				fragment.stateLayout.getChildAt(i).setSelected(true);
			} else {
				fragment.stateLayout.getChildAt(i).setSelected(false);
			}

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (fragment.multiSitesView != null) {

			// Redrawn on every scroll frame so that multiSitesView follows the moving pages.
			fragment.multiSitesView.invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
