/*
 * Page-change listener for AddNavActivity's ViewPager. All three callbacks are empty, so
 * scrolling, selecting a page or changing scroll state does nothing to the activity.
 */
package dotc.mobi.swift.browser.activity;

import android.support.v4.view.ViewPager;

class AddNavPageListener implements ViewPager.OnPageChangeListener {

	final AddNavActivity activity;

	AddNavPageListener(AddNavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
