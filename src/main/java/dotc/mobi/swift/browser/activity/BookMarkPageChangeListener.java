/*
 * Page-change listener for the bookmark history pager that turns the new-bookmark action on or off
 * as pages are selected; scroll callbacks do nothing.
 */
package dotc.mobi.swift.browser.activity;

import android.support.v4.view.ViewPager;

/* package */ class BookMarkPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookMarkHistoryActivity activity;

    BookMarkPageChangeListener(final BookMarkHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only page 0 enables the action; selecting any other page, such as 1, disables it.
        if (position == 0) {
            activity.enableNewBookmark(true);
        } else {
            activity.enableNewBookmark(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
