/*
 * Implements BrowserTabsCallback so the tab switcher can list, open, switch and delete the
 * activity's browser tabs. Each call goes to mBrowserView, and every change to the tab set is
 * followed by updateTabsNum to keep the tab counter in step. It also removes the multi-sites
 * fragment through a fragment transaction. That removal happens either alone or together with
 * hiding the browser view and putting the footer in its no-web-view state.
 */
package dotc.mobi.swift.browser.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.ui.view.FootBarView;
import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;

import java.util.List;

/*package*/ class MainTabManagerCallback implements BrowserTabsCallback {
    final SwiftBrowserActivity activity;

    /*package*/ MainTabManagerCallback(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<BrowserViewEntity> getBrowserViews() {
        // Returns null rather than an empty list when there is no browser view, so callers must
        // handle null.
        List<BrowserViewEntity> browserViewEntityList = null;
        if (activity.mBrowserView != null) {
            browserViewEntityList = activity.mBrowserView.getAllTabls();
        }
        return browserViewEntityList;
    }

    @Override
    public int getCurrentPage() {
        int index;
        // With no browser view the current tab index defaults to 0.
        if (activity.mBrowserView == null) {
            index = 0;
        } else {
            index = activity.mBrowserView.getCurrentCurrTabPos();
        }
        return index;
    }

    @Override
    public void deleteAllTabs() {
        if (activity.mBrowserView != null) {
            // The counter is updated only when a deletion actually ran.
            activity.mBrowserView.deleteAllTab();
            activity.updateTabsNum();
        }
    }

    @Override
    public void deleteTab(int position) {
        if (activity.mBrowserView != null) {
            activity.mBrowserView.deleteTab(position);
            activity.updateTabsNum();
        }
    }

    @Override
    public void openUrl(String url) {
        // captureCurrentTabBitmap, isCurrentPager and removeMultiSitesFragmentAndHideBrowserView
        // expect mBrowserView to be set.
        if (activity.mBrowserView != null) {
            activity.mBrowserView.newTab(url, true);
            // The new tab's bitmap is captured right after newTab, using the activity and
            // mCutView.
            captureCurrentTabBitmap();
            activity.updateTabsNum();
        }
    }

    @Override
    public void removeMultiSitesFragment() {
        if (activity.multiSitesFragment != null) {
            FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
            transaction.remove(activity.multiSitesFragment);
            transaction.commit();
        }

        // currentFragment is cleared even when there was no fragment to remove.
        activity.currentFragment = null;
    }

    @Override
    public void captureCurrentTabBitmap() {
        activity.mBrowserView.capturNewViewBitmap(activity, activity.mCutView);
    }

    @Override
    public boolean isCurrentPager(CustomWebViewPager pager) {
        return activity.mBrowserView.isCurrentView(pager);
    }

    @Override
    public void removeMultiSitesFragmentAndHideBrowserView() {
        removeMultiSitesFragment();
        // Hides the browser view directly instead of through hideBrowserView, so the page-0
        // listener call and updateStateBar there do not run.
        activity.mBrowserView.setVisibility(View.GONE);
        activity.isHaveWebView = false;
        FootBarView.changeToNoWebViewState(activity.isHaveWebView);
    }

    @Override
    public void setCurrentPage(int index) {
        // A negative index or a missing browser view goes to the delegate's hideBrowserView instead
        // of switching tabs.
        if (activity.mBrowserView != null && index >= 0) {
            activity.mBrowserView.toggleTabView(index);
        } else {
            activity.mBrowserViewDelegate.hideBrowserView();
        }
    }
}
