/*
 * Keeps an ordered list of browser tab entries and the index of the shown one, and drives the
 * owning pager as tabs are created, switched, deleted and saved. newTab inflates a tab view,
 * appends it and either selects it or only loads its URL. toggleTabView clamps an index, pauses
 * the old tab, resumes the new one and selects it. deleteTab removes an entry and reselects so the
 * index points at a neighbour. Selection changes call back into the owner to show or hide the
 * browser, and list changes post a MultiSiteDataChangeEvent.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;

import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

public class BrowserWebViewMgr {
    /**
     * Pager whose views, context, listeners and delegate every tab operation reads or drives.
     */
    final BrowserViewPager owner;

    public BrowserWebViewMgr(BrowserViewPager browserViewPager){
        owner = browserViewPager;
        this.mCurrentPos = 0;
        this.mWebViews = new ArrayList<BrowserViewEntity>();
    }

    /**
     * 获取当前显示的页面
     */
    public BrowserViewEntity getCurrentTab(){
        BrowserViewEntity result = null;
        // The range check makes this return null on an empty list instead of throwing.
        if (mCurrentPos >= 0 && mCurrentPos < this.mWebViews.size()){
            result = this.mWebViews.get(mCurrentPos);
        }
        return result;
    }

    /**
     * 当前页面的位置
     */
    public int getmCurrentPos() {
        return mCurrentPos;
    }

    /**
     * 获取tabs数量
     */
    public int getTabsNum(){
        return this.mWebViews.size();
    }

    public void capturNewViewBitmap(Context context, View newJumpView) {
        // Skips capture when there are no tabs; otherwise the entry at the current index captures
        // a bitmap of the given view.
        if(this.mWebViews.size() > 0){
            BrowserViewEntity viewEntity = this.mWebViews.get(mCurrentPos);
            if(viewEntity != null){
                viewEntity.capturNewViewBitmap(context, newJumpView);
            }
        }
    }

    protected void captureCurrViewBitmap() {
        BrowserViewEntity viewEntity = this.mWebViews.get(mCurrentPos);
        if(viewEntity != null){
            viewEntity.captureCurrViewBitmap();
        }

    }

    public void toggleTabView(int pos) {
        int newCurrentPosition = pos;
        // Clamps the index into the list: with 3 tabs, pos 7 becomes 2, and pos -1 becomes 0
        // through the next check.
        if (pos >= mWebViews.size())
            newCurrentPosition = mWebViews.size() - 1;

        if (newCurrentPosition < 0)
            newCurrentPosition = 0;

        // Only a real change pauses the old tab, resumes the new one and reselects; passing the
        // current index skips all three.
        if (mCurrentPos != newCurrentPosition) {
            BrowserViewEntity currentViewEntity = this.mWebViews.get(mCurrentPos);
            if (currentViewEntity != null && currentViewEntity.getmBrowserWebView() != null)
                currentViewEntity.getmBrowserWebView().onTabPause();
            BrowserViewEntity newViewEntity = this.mWebViews.get(newCurrentPosition);
            if (newViewEntity != null && newViewEntity.getmBrowserWebView() != null)
                newViewEntity.getmBrowserWebView().onResume();
            selectCurrentPosView(newCurrentPosition);
        }

        // Runs even when the index did not change: a current view holding one page and no URL is
        // treated as blank and hidden.
        if (owner.mCurrentView.getmPageManager().getPageCount() == 1 && TextUtils.isEmpty(owner.mCurrentView.getCurrentUrl()))
            owner.hideView();
    }

    /**
     * Moves the index and shows the tab, auto-loading its current URL, then shows or hides the
     * view from the entry's show flag; a blank single-page view is hidden afterwards regardless.
     * Callers pass an index inside the list.
     */
    private void selectCurrentPosView(int pos){
        this.mCurrentPos = pos;

        BrowserViewEntity cureentViewEntity = this.mWebViews.get(mCurrentPos);
        String url = null;
        if(cureentViewEntity != null){
            url = this.mWebViews.get(mCurrentPos).getmBrowserWebView().getCurrentUrl();
            owner.showBrowserAndAutoLoad(this.mWebViews.get(mCurrentPos).getmBrowserWebView(), url);
            if(!cureentViewEntity.isShowWebView()){
                owner.hideView();
            }else{
                owner.showView();
            }
        }else{
            owner.hideView();
        }

        if (owner.mCurrentView.getmPageManager().getPageCount() == 1 && TextUtils.isEmpty(owner.mCurrentView.getCurrentUrl()))
            owner.hideView();
    }

    /**
     * Sets the index and shows the tab with the given URL, falling back to the tab's own current
     * URL when the argument is null or empty; unlike the private overload it leaves visibility
     * alone when the entry exists.
     */
    public void selectCurrentPosView(int pos, String url){
        this.mCurrentPos = pos;
        BrowserViewEntity currentViewEntity = this.mWebViews.get(mCurrentPos);
        if(currentViewEntity != null){
            if (TextUtils.isEmpty(url))
                url = this.mWebViews.get(mCurrentPos).getmBrowserWebView().getCurrentUrl();

            owner.showBrowser(this.mWebViews.get(mCurrentPos).getmBrowserWebView(), url, false);
        }else{
            owner.hideView();
        }
    }

    public List<BrowserViewEntity> getWebViews(){
        return this.mWebViews;
    }

    public void initializeAll() {
        if(this.mWebViews != null ){
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited.
            for(int index = this.mWebViews.size() -1; index >= 0; index--){
                BrowserViewEntity entity = this.mWebViews.get(index);
                if(entity != null && entity.getmBrowserWebView() != null) {
                    entity.getmBrowserWebView().getmPageManager().initWebViewSetting();
                } else{
                    // Entries without a view are dropped instead of initialised.
                    removeView(index);
                }
            }
        }
    }

    /**
     * Recycles the snapshot bitmap and destroys the view before dropping the entry; an
     * out-of-range index or a null entry leaves the list unchanged.
     */
    private void removeView(int pos) {
        ALog.d("BrowserView", 2, "remveView:" + pos);
        if (this.mWebViews.size() > pos) {
            BrowserViewEntity viewEntity = this.mWebViews.get(pos);
            if (viewEntity != null) {
                if(viewEntity.getWebViewShotcutBitmap() != null && !viewEntity.getWebViewShotcutBitmap().isRecycled()){
                    viewEntity.getWebViewShotcutBitmap().recycle();
                    viewEntity.setmShotcutBitmap(null);
                }
                if(viewEntity.getmBrowserWebView() != null)
                    viewEntity.getmBrowserWebView().onDestroy();
                this.mWebViews.remove(pos);
            }
        }
    }

    /**
     * @param url       url
     * @param forceNew  是否是新窗口
     */
    public boolean newTab(String url, boolean forceNew) {
        boolean result = false;
        // At most six tabs: at six or more a toast is shown and false is returned with nothing
        // added.
        if (this.mWebViews.size() >= 6) {
            BitmapProcessor.showToast(owner.mContext, owner.mContext.getString(R.string.max_tabs));
        } else {
            boolean privateBrowsing = false;

            CustomWebViewPager view = (CustomWebViewPager) LayoutInflater.from(
                    owner.mContext).inflate(
                    R.layout.custom_webview_tab, null, false);
            view.setBrowserController(owner, privateBrowsing, "default");
            view.setOnActionListener(owner.mActionListener);
            BrowserViewEntity viewEntity = new BrowserViewEntity(view);
            this.mWebViews.add(viewEntity);

            // The show flag is set when a new window is forced or a URL is given, so the empty tab
            // from deleteTab's newTab("", false) stays hidden.
            if(forceNew || !TextUtils.isEmpty(url)){
                viewEntity.setIsShow(true);
            }else{
                viewEntity.setIsShow(false);
            }
            // A forced tab, or any tab created while no view is current, becomes selected;
            // otherwise it loads in the background and the index stays put.
            if (forceNew || owner.mCurrentView == null) {
                selectCurrentPosView(this.mWebViews.size() - 1, url);
            } else {
                view.loadUrl(url);
            }
            result = true;

            ALog.d("BrowserView", 2, "newTab:" + this.mWebViews.size());
            EventBus.getDefault().post(new UIEvent.MultiSiteDataChangeEvent());
        }
        return result;
    }

    /**
     * Reselection keeps the index on a neighbour: with tabs 0..3 and current 2, deleting 1
     * reselects 1 (the same tab), deleting 2 reselects 2 (the next tab), deleting the current last
     * tab reselects the one before, and deleting the only tab replaces it with a fresh hidden
     * empty tab.
     */
    synchronized final void deleteTab(int pos, boolean notify) {
        if (pos < mWebViews.size()) {
            BrowserViewEntity viewEntity = mWebViews.get(pos);
            CustomWebViewPager tab = viewEntity.getmBrowserWebView();
            if (tab != null && tab.getCurrentBrowserWebView() != null) {
                if (!TextUtils.isEmpty(tab.getCurrentUrl()) && !tab.getCurrentUrl().startsWith("file://") && !tab.getCurrentBrowserWebView().isIncognito())
                    AppManager.getInstance().getResourceLoader().setSaveUrl(tab.getCurrentUrl());
                // Read before removal so the notify step below still knows whether the visible tab
                // went away.
                boolean isCurrentTab = tab.isShown();
                if (isCurrentTab)
                    owner.mBrowserFrame.setBackgroundColor(owner.mBackgroundColor);

                if (mCurrentPos > pos) {
                    removeView(pos);
                    selectCurrentPosView(mCurrentPos-1);
                } else if (mCurrentPos == pos) {
                    if (mWebViews.size() > pos + 1) {
                        removeView(pos);
                        selectCurrentPosView(pos);
                    } else if (mWebViews.size() == pos + 1) {
                        if (mWebViews.size() == 1) {
                            if (tab.getCurrentUrl() != null && tab.getCurrentUrl().startsWith("file://"))
                                ;
                            removeView(pos);
                            // Destroying and clearing the owner's current view makes the newTab
                            // call below find it null and select the new tab.
                            if (owner.mCurrentView != null) {
                                owner.mCurrentView.onDestroy();
                                owner.mCurrentView = null;
                            }
                            newTab("", false);
                            owner.hideView();
                        } else {
                            removeView(pos);
                            selectCurrentPosView(pos-1);
                        }
                    }
                } else {
                    removeView(pos);
                }

                // The delegate hides the browser only when notify is set and the deleted tab was
                // the shown one; the change event is posted either way.
                if (notify)
                    if(isCurrentTab) {
                        owner.mDelegate.hideBrowserView();
                    }
                EventBus.getDefault().post(new UIEvent.MultiSiteDataChangeEvent());
                Log.d("SwiftBrowser", "deleted tab");
            }
        }
    }

    /**
     * Appends each non-null tab URL followed by "|$|SEPARATOR|$|", the last one included, and
     * stores the result only when restoring closed tabs is enabled; tabs a and b give
     * "a|$|SEPARATOR|$|b|$|SEPARATOR|$|".
     */
    public void saveAllTabs() {
        if (AppManager.getInstance().getResourceLoader().isRestoreClosed()) {
            String urls = "";
            for (int i = 0; i < mWebViews.size(); i++) {
                if(this.mWebViews.get(i).getmBrowserWebView().getCurrentUrl() != null){
                    urls += this.mWebViews.get(i).getmBrowserWebView().getCurrentUrl() + "|$|SEPARATOR|$|";
                }
            }
            AppManager.getInstance().getResourceLoader().setMemory(urls);
        }
    }

    public void cleanAllTabs() {
        if(this.mWebViews != null ){
            // Deletes from the last index down without notify; when every entry has a view,
            // deleting the final one creates a fresh empty tab, so the log then reports 1.
            for(int index = this.mWebViews.size() -1; index >= 0; index--){
                deleteTab(index, false);
            }
        }
        ALog.d("BrowserView", 2, "cleanAllTabs:" + this.mWebViews.size());
    }

    /**
     * Index of the shown tab in mWebViews; it starts at 0 even while the list is empty.
     */
    private int mCurrentPos;
    /**
     * Ordered tab entries, capped at six by newTab.
     */
    List<BrowserViewEntity> mWebViews;
}
