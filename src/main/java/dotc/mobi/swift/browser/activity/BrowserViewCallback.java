/*
 * Implements BrowserController for SwiftBrowserActivity by forwarding each request to the
 * activity's fields and methods. These requests show and hide mBrowserView, sync the footer's back
 * and forward buttons, update the tab count, open search or exit the app. Showing sets
 * isHaveWebView before FootBarView.changeToNoWebViewState receives it, so the footer's state
 * follows the flag. getHomePageIndex reports mCurrPage, the pager position that
 * PagerSelectionListener stores.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.jsbridge.BrowserController;
import dotc.mobi.swift.browser.ui.view.FootBarView;

/*package*/ class BrowserViewCallback implements BrowserController {
    final SwiftBrowserActivity activity;

    /*package*/ BrowserViewCallback(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showBrowserView() {
        activity.isHaveWebView = true;
        FootBarView.changeToNoWebViewState(activity.isHaveWebView);
        activity.mBrowserView.showView();
    }

    @Override
    public void hideBrowserView() {
        // The adapter's page listener is told only on page 0, and only if the adapter and listener
        // exist. The browser view is hidden on every page.
        if (activity.mCurrPage != 0) {
        } else {
            if (activity.adapterViewPager != null && activity.adapterViewPager.getListener() != null) {
                activity.adapterViewPager.getListener().onPageChanged(activity.mCurrPage);
            }
        }

        activity.mBrowserView.hideView();
        // updateStateBar runs after hideView, so it sees the browser view already hidden.
        activity.updateStateBar();
    }

    @Override
    public void updateForwardButton(boolean canGoForward) {
        activity.mFootBar.upDateForwardBtn(canGoForward);
    }

    @Override
    public void updateBackButton(boolean canGoBack) {
        activity.mFootBar.upDateBackBtn(canGoBack);
    }

    @Override
    public void updateTabCount() {
        activity.updateTabsNum();
    }

    @Override
    public void openSearchPage(String url) {
        activity.goToSearchPage(url);
    }

    @Override
    public void exitApp() {
        activity.exitApp();
    }

    @Override
    public int getHomePageIndex() {
        return activity.mCurrPage;
    }
}
