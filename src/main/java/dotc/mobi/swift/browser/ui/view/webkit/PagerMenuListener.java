/*
 * Routes browser menu and foot-bar commands to the pager and to other activities: navigation,
 * stop, reload, tab switching, bookmarks, settings, downloads, sharing, in-page search and display
 * toggles. Actions read or change the pager's current view, its delegate or its context activity.
 * Back, forward and home call refreshFootBar afterwards, so the bar is redrawn from the state
 * after navigation.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.content.Intent;
import android.text.TextUtils;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.BrowserMenuListener;
import dotc.mobi.swift.browser.activity.BookMarkHistoryActivity;
import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;
import dotc.mobi.swift.browser.activity.SettingsActivity;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.entity.HistoryItem;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.manager.AppManager;

class PagerMenuListener implements BrowserMenuListener {
   final BrowserViewPager pager;

   PagerMenuListener(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void onBack() {
      this.pager.currentViewGoback();
      this.pager.refreshFootBar();
   }

   public void onForward() {
      this.pager.currentViewGoForward();
      this.pager.refreshFootBar();
   }

   /**
    * Loading stops before the delegate, if one is set, is asked to hide the browser view; the foot
    * bar is refreshed in either case.
    */
   public void onHome() {
      this.pager.stopLoading();
      if(this.pager.mDelegate != null) {
         this.pager.mDelegate.hideBrowserView();
      }

      this.pager.refreshFootBar();
   }

   public void onStop() {
      this.pager.stopLoading();
   }

   @Override
   public void onMultiPage(final int index) {
      // Only a SwiftBrowserActivity context can show the multi-page view; other contexts ignore
      // the call.
      if(this.pager.mContext instanceof SwiftBrowserActivity){
        ((SwiftBrowserActivity)this.pager.mContext).showMultPage(index);
      }

   }

   @Override
   public void showEditLayer(boolean show) {
   }

   public void onMore() {
   }

   /**
    * Passes load progress straight to the foot bar's process display.
    */
   public void updateProecss(int progress) {
      this.pager.mFootBar.showProcess(progress);
   }

   @Override
   public void enterBookMark(int index) {
    // The bookmark and history screen is opened for a result, and only from a
    // SwiftBrowserActivity, with index passed through.
    if(this.pager.mContext instanceof SwiftBrowserActivity){
       BookMarkHistoryActivity.startActivityForResult(this.pager.mContext,index);
    }
   }

   @Override
   public void enterSetting() {
    this.pager.mContext.startActivity(new Intent(this.pager.mContext,SettingsActivity.class));
   }

   @Override
   public void refresh() {
    this.pager.mCurrentView.reload();
   }

   @Override
   public void share() {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      // Local pages and empty tabs share the app's store page instead
      if (this.pager.mCurrentView == null
              || TextUtils.isEmpty(this.pager.mCurrentView.getCurrentUrl())
              || this.pager.mCurrentView.getCurrentUrl().startsWith("file://")) {
         String link = "https://play.google.com/store/apps/details?id=" + this.pager.mContext.getPackageName();
         sendIntent.putExtra(Intent.EXTRA_SUBJECT, link);
         sendIntent.putExtra(Intent.EXTRA_TEXT, link);
      } else {
         sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.pager.mCurrentView.getTitle());
         sendIntent.putExtra(Intent.EXTRA_TEXT, this.pager.mCurrentView.getCurrentUrl());
      }
      // A chooser titled with dialog_title_share lets the user pick the app that receives the
      // share.
      this.pager.mContext.startActivity(Intent.createChooser(sendIntent,
              this.pager.getResources().getString(R.string.dialog_title_share)));
   }

   @Override
   public void fullScreen(boolean action) {
    this.pager.setFullScreen(action);
   }

   @Override
   public void noHistory(boolean action) {
    this.pager.setNoHistory(action);
   }

   @Override
   public void noPicture(boolean action) {
    this.pager.setNoPicture(action);
   }

   @Override
   public void addBookMark() {
      if(!TextUtils.isEmpty(this.pager.mCurrentView.getCurrentUrl()) && !this.pager.mCurrentView.getCurrentUrl().startsWith("file://")){
         HistoryItem item = new HistoryItem(this.pager.mCurrentView.getCurrentUrl(), this.pager.mCurrentView.getTitle());
         if(AppManager.getInstance().getBookmarkStore().addBookmark(item)){
            ToastUtils.show(this.pager.mContext,R.string.add_bookmark_success);
         }else {
            ToastUtils.show(this.pager.mContext,R.string.add_bookmark_fail);
         }
      }
   }

   @Override
   public void onQuit() {
    // The pager's data is cleared first, because nothing runs after System.exit ends the process.
    this.pager.emptyData();
    System.exit(0);
   }

   @Override
   public void enterDownLoad() {
      Intent intent = new Intent(this.pager.mContext, DownLoadInfoActivity.class);
      this.pager.mContext.startActivity(intent);
   }

   @Override
   public void searchInPage() {
    this.pager.showSearchInterfaceBar();
   }

   @Override
   public boolean isShowHearBar() {
      // The head bar is hidden only when the current tab entity has type NO_HEAD; a missing
      // manager or tab leaves it shown.
      if (this.pager.mBrowserWebViewMgr != null) {
         BrowserViewEntity mEntity = this.pager.mBrowserWebViewMgr.getCurrentTab();
         if(mEntity != null && mEntity.getmBrowserViewType() == BrowserViewEntity.BrowserViewType.NO_HEAD){
            return false;
         }
      }
      return true;
   }

   @Override
   public int getHomePageIndex() {
      // Falls back to index 0 when no delegate is set.
      return null != this.pager.mDelegate ? this.pager.mDelegate.getHomePageIndex() : 0;
   }
}
