package dotc.mobi.swift.browser.activity;

import android.support.v4.view.ViewPager;

/**
 * Turning to another tab puts the soft keyboard away, so the page shows in full.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchPageActivity activity;

    TabPageChangeListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.mInputManager != null) {
            activity.mInputManager.hideSoftInputFromWindow(activity.searchContent.getWindowToken(), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
