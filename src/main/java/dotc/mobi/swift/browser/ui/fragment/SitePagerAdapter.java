/*
 * Pager adapter over the fragment's prebuilt page views. Each page's key object is the view
 * itself.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class SitePagerAdapter extends PagerAdapter {
    final MultiSitesFragment fragment;

    SitePagerAdapter( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
    }

    @Override
    public boolean isViewFromObject( View view,  Object obj) {
        // Identity comparison works because instantiateItem returns the page view as the key.
        return view == ((View) obj);
    }

    @Override
    public Object instantiateItem( ViewGroup viewGroup, int i) {
        // A view that already has a parent is not added again; addView would throw
        // IllegalStateException for a child that already has a parent.
        if (this.fragment.pageViews.get(i).getParent() == null) {
            ((ViewPager) viewGroup).addView(this.fragment.pageViews.get(i));
        }
        return this.fragment.pageViews.get(i);
    }

    /**
     * Only detaches the view; it stays in pageViews and can be added again later.
     */
    @Override
    public void destroyItem( ViewGroup viewGroup, int i,  Object obj) {
        ((ViewPager) viewGroup).removeView((View) obj);
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        return this.fragment.pageViews != null ? this.fragment.pageViews.size() : 0;
    }

    @Override
    public void finishUpdate( View view) {
    }

    // Forces the pager to rebuild every page on notifyDataSetChanged.
    @Override
    public int getItemPosition( Object obj) {
        return POSITION_NONE;
    }
}
