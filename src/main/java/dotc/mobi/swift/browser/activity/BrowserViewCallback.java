package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.jsbridge.BrowserController;
import dotc.mobi.swift.browser.ui.view.FootBarView;

/*package*/ class BrowserViewCallback implements BrowserController {
    final SwiftBrowserActivity activity;

    /*package*/ BrowserViewCallback(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks a web view as present and updates the foot bar before showing the browser view.
     */
    @Override
    public void goBack() {
        activity.isHaveWebView = true;
        FootBarView.changeToNoWebViewState(activity.isHaveWebView);
        activity.mBrowserView.showView();
    }

    @Override
    public void goForward() {
        // The adapter's page listener is told only on page 0, and only if the adapter and listener
        // exist. The browser view is hidden on every page.
        if (activity.mCurrPage != 0) {
        } else {
            if (activity.adapterViewPager != null && activity.adapterViewPager.getListener() != null) {
                activity.adapterViewPager.getListener().onPageChanged(activity.mCurrPage);
            }
        }

        activity.mBrowserView.hideView();
        activity.updateStateBar();
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        activity.mFootBar.upDateForwardBtn(isFullScreen);
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        activity.mFootBar.upDateBackBtn(isNightMode);
    }

    @Override
    public void stopLoading() {
        activity.updateTabsNum();
    }

    @Override
    public void navigate(String navigateUrl) {
        activity.goToSearchPage(navigateUrl);
    }

    @Override
    public void clearHistory() {
        activity.exitApp();
    }

    @Override
    public int getProgress() {
        return activity.mCurrPage;
    }
}
