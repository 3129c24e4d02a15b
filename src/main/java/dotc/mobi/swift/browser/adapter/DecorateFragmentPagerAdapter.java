/*
 * Pages through a fragment list supplied by the caller and also listens to its own ViewPager. When
 * a page is selected, it shows the new page's fragment, hides the one at the previously remembered
 * position, records the new position and moves the pager there. Every fragment must be a
 * BasePagerFragment, since onPageSelected casts them.
 */
package dotc.mobi.swift.browser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import dotc.mobi.swift.browser.ui.fragment.BasePagerFragment;

import java.util.List;

import org.obroto.alog.ALog;

public class DecorateFragmentPagerAdapter extends FragmentStatePagerAdapter
		implements ViewPager.OnPageChangeListener {

	final String tag = "CommonFragmentPagerAdapter";
	int currentPosition = 0;
	private List<String> titles = null;
	private List<Fragment> fragments = null;
	private ViewPager viewPager = null;

	public DecorateFragmentPagerAdapter(FragmentManager fm, ViewPager pager,
			List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.viewPager = pager;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Missing titles become empty strings; for example, three fragments with two titles give
		// an empty third title.
		return position >= titles.size() ? "" : titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		ALog.d(tag, 2, "newPosition:" + position);

		BasePagerFragment fragment;

		fragment = (BasePagerFragment) getItem(position);

		// Fragments whose views are not yet created are skipped.
		if (fragment != null && fragment.isViewCreated()) {
			fragment.showFragment();
		}

		if (position != currentPosition) {
			// hide old page
			BasePagerFragment fragment2;
			fragment2 = (BasePagerFragment) getItem(currentPosition);
			if (fragment2 != null && fragment2.isViewCreated()) {
				fragment2.hideFragment();
			}
		}

		// 重新确定currentPostion之前需要先隐藏老的tab .下面这条语句要在上面两个语句运行之后执行
		currentPosition = position;

		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed when the data set is notified,
		// so pages are rebuilt.
		return POSITION_NONE;
	}
}
