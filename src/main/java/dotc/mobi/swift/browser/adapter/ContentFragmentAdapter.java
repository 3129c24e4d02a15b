/*
 * Holds the home screen's two pager pages, a NewsFragment at index 0 and a NavigateFragment at
 * index 1, created once per adapter and returned by getItem. fragmentFor maps a navigation type to
 * one of these same instances, and getPageTitle asks each fragment for its name by index. The
 * page-change listener it exposes is created together with the adapter.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.ui.fragment.BasePagerFragment;
import dotc.mobi.swift.browser.ui.fragment.NavigateFragment;
import dotc.mobi.swift.browser.ui.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的Fragment组织
 *
 */
public class ContentFragmentAdapter extends FragmentPagerAdapter {
    private int currentIndex = 0;
    private NewsFragment newsFragment = new NewsFragment();
    private NavigateFragment navigateFragment = new NavigateFragment();
    private final Context context;
    private List<Fragment> fragments;
    /**
     * Created once per adapter; its onPageChanged does nothing.
     */
    PageChangeListener listener = new ContentPageListener(this);

    public ContentFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

        fragments = new ArrayList<Fragment>();
        fragments.add(newsFragment);
        fragments.add(navigateFragment);
    }

    public BasePagerFragment fragmentFor(Constants.NavfragementType type) {
        BasePagerFragment r = null;
        switch (type) {
            case NAVHOME:
                r = newsFragment;
                break;
            case NAVIHTML:
                r = navigateFragment;
                break;
            // Any other type returns null.
            default:
                break;
        }
        return r;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String r = "";
        switch (position) {
            case 0:
                r = newsFragment.getPageName();
                break;
            case 1:
                r = navigateFragment.getPageName();
                break;
            // Positions other than 0 and 1 get an empty title.
            default:
                break;
        }
        return r;
    }

    public PageChangeListener getListener() {
        return listener;
    }
}
