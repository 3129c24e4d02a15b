package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.PageUrls;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.jsbridge.BrowserMenuListener;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.ui.fragment.NavigateFragment;
import com.wellenix.events.Analytics;

/*package*/ class FootBarActionListener implements BrowserMenuListener {
    final SwiftBrowserActivity activity;

    /*package*/ FootBarActionListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.mBrowserView.currentViewGoback();
    }

    @Override
    public void onForward() {
        activity.mBrowserView.currentViewGoForward();
    }

    @Override
    public void onHome() {
        // While the browser view is visible, home hides it to reveal the home pages; otherwise
        // home switches the pager page.
        if (activity.mBrowserView != null && activity.mBrowserView.getVisibility() == View.VISIBLE) {
            activity.mBrowserViewDelegate.hideBrowserView();
        } else {
            // (current + 1) % 2 swaps pages 0 and 1, so page 0 goes to 1 and page 1 goes to 0.
            // This treats the pager as having two pages.
            activity.mPager.setCurrentItem((activity.mPager.getCurrentItem() + 1) % 2);
        }
    }

    @Override
    public void onMultiPage(int mCurPage) {
        activity.showMultPage(mCurPage);
    }

    @Override
    public void updateProecss(int progress) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void enterBookMark(int currentItem) {
        BookMarkHistoryActivity.startActivityForResult(activity, currentItem);
    }

    /**
     * Casts the fragment registered under NAVIHTML to NavigateFragment and forwards the flag to
     * setEditMode; any other fragment type there throws ClassCastException.
     */
    @Override
    public void showEditLayer(boolean isFinish) {
        ((NavigateFragment) activity.adapterViewPager.fragmentFor(Constants.NavfragementType.NAVIHTML)).setEditMode(isFinish);
    }

    @Override
    public void enterSetting() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void refresh() {
        activity.mBrowserView.reloadCurrentView();
    }

    @Override
    public void share() {
        if (!activity.mBrowserView.getCurrentPageUrl().startsWith("file://")) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.mBrowserView.getCurrentPageTitle());
            share.putExtra(Intent.EXTRA_TITLE, activity.mBrowserView.getCurrentPageTitle());
            share.putExtra(Intent.EXTRA_TEXT, activity.mBrowserView.getCurrentPageUrl());
            // createChooser lets the user pick the target app, under the share dialog title
            // string.
            activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.dialog_title_share)));
            Analytics.trackValueEvent("menu_share", "success", 1L);
        } else {
            Analytics.trackValueEvent("menu_share", "failed", 1L);
        }
    }

    @Override
    public void fullScreen(boolean isFullScreen) {
        activity.mBrowserView.setFullScreen(isFullScreen);
    }

    @Override
    public void noHistory(boolean isNoHistory) {
        activity.mBrowserView.setNoHistory(isNoHistory);
    }

    @Override
    public void noPicture(boolean isNoPic) {
        activity.mBrowserView.setNoPicture(isNoPic);
    }

    @Override
    public void addBookMark() {
        if (TextUtils.isEmpty(activity.mBrowserView.getCurrentPageUrl())) {
            ToastUtils.show(activity.mActivity, R.string.null_bookmark_added);
            return;
        }
        if (!activity.mBrowserView.getCurrentPageUrl().startsWith("file://")) {
            HistoryItem historyItem = new HistoryItem(activity.mBrowserView.getCurrentPageUrl(), activity.mBrowserView.getCurrentPageTitle());
            // The success toast appears only when addBookmark returns true; a false result shows
            // no toast.
            if (AppManager.getInstance().getBookmarkStore().addBookmark(historyItem)) {
                ToastUtils.show(activity.mActivity, R.string.add_bookmark_success);
            }

        } else {
            ToastUtils.show(activity.mActivity, R.string.open_sucess_website);
        }
    }

    @Override
    public void onQuit() {
        activity.exitApp();
    }

    @Override
    public void enterDownLoad() {
        Intent intent = new Intent(activity, DownLoadInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void searchInPage() {

    }

    @Override
    public boolean isShowHearBar() {
        // The header bar is hidden only when the home URL contains "nav". A null, empty or any
        // other URL returns true. For example, a home URL containing "nav" returns false.
        String homeUrl = PageUrls.getHomeIndexUrl(activity.mActivity);
        if (TextUtils.isEmpty(homeUrl)) {
            return true;
        }
        if (homeUrl.contains("nav")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getHomePageIndex() {
        // Returns the pager position that PagerSelectionListener stores in mCurrPage, the same
        // value BrowserViewCallback reports.
        return activity.mCurrPage;
    }
}
