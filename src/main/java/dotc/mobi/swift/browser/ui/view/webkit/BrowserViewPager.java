/*
 * Hosts the browser screen: it inflates the main layout, wires the header, foot bar, find bar and
 * progress bar, and keeps one CustomWebViewPager attached to the content frame as the current tab.
 * Tab creation, deletion and switching go to a BrowserWebViewMgr built in onCreateView, and most
 * changes end in refreshFootBar, which pushes back, forward and tab-count state to the foot bar
 * and to the optional BrowserController delegate. Typed text enters through searchTheWeb, which
 * picks a search query or a direct url and loads it through loadNewPageUrl or overrideLoadUrl,
 * which route to showBrowser or newTab. WebView callbacks (progress, url, full-screen custom
 * views, long presses, popup windows, find results) all update shared fields, mainly mCurrentView,
 * mIcon and mCustomView. Many methods dereference the manager and the views without null checks,
 * so onCreateView must have run first.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.BrowserController;
import dotc.mobi.swift.browser.jsbridge.BrowserMenuListener;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.constant.BookmarkPage;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.entity.WebViewEntity;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.helper.BrowserInstance;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.ui.view.CustomCoordinateLayout;
import dotc.mobi.swift.browser.ui.view.CustomProgressView;
import dotc.mobi.swift.browser.ui.view.FootBarView;
import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;
import dotc.mobi.swift.browser.ui.widge.SwipeRightLayout;
import dotc.mobi.swift.browser.view.DefaultAutoCompelteText;
import dotc.mobi.swift.browser.view.LongPressMenu;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import com.wellenix.events.Analytics;
import org.common.io.ToastUtils;
import org.obroto.alog.ALog;

public class BrowserViewPager extends BaseBrowserView {

    /**
     * Header button whose drawable switches between the refresh and stop icons; refreshOrStop
     * decides what a click does by comparing mIcon against those two drawables.
     */
    ImageView mRefreshOrDelete;
    /**
     * Shows the current search engine's image, set in updateSearchImage from the tab manager's
     * current engine.
     */
    private ImageView mBtnBookMark;
    /**
     * Header bar; getBrowserHeight climbs three parents up from it, and its visibility is what
     * toggleActionBar and the custom-view methods read and change.
     */
    protected View mHeadViewGroup;
    // the browser container
    FrameLayout mBrowserFrame;
    /**
     * Owns the tab list and the current position; created at the start of onCreateView and null
     * before that, which getCurrentCurrTabPos, setNoPicture and deleteAllTab check for.
     */
    BrowserWebViewMgr mBrowserWebViewMgr;
    protected FootBarView mFootBar;
    /**
     * Built in initFootView; besides handling foot bar actions it receives every progress value
     * that updateProgress accepts.
     */
    BrowserMenuListener mFootBarInterface;

    /**
     * Optional controller told about back, forward and tab-count changes and asked to show the
     * browser after a load; every use is null-checked.
     */
    BrowserController mDelegate;
    ColorDrawable mBackground;
    // background color for the main content view
    int mBackgroundColor;
    final String TAG = "BrowserView";
    /**
     * Both icons are loaded once in onCreateView; mIcon always holds one of them by reference, so
     * equality checks by identity work.
     */
    private Drawable mRefreshIcon, mDeleteIcon;
    /**
     * The icon currently shown on mRefreshOrDelete; starts as the refresh icon and is changed only
     * by setIsLoading and setIsFinishedLoading.
     */
    Drawable mIcon;
    /**
     * Find-in-page bar; shown by showSearchInterfaceBar and hidden again by onPageShow and
     * overrideLoadUrl.
     */
    LinearLayout mSearchBar;
    /**
     * Url text in the header; while it has focus, updateUrl and the loading-icon setters leave the
     * header untouched so typing is not overwritten.
     */
    TextView mSearch;
    Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    View mBrowserView;
    /**
     * Created in onCreateView and handed to each tab created by onCreateWindow.
     */
    CustomWebViewPager.OnActionListener mActionListener = null;
    /**
     * Menu from the latest long press; each long press replaces it, and onConfigurationChanged
     * dismisses it if it is still showing.
     */
    private LongPressMenu mPressMenu = null;
    public ImageView imgViewTitleBg;
    /**
     * tvTotal and tvCheck stay null until showSearchInterfaceBar looks them up, so
     * onFindResultReceived depends on that call happening first.
     */
    private TextView tvTotal = null;
    private TextView tvCheck = null;
    private TextView mTvTabsNum;
    View numView = null;
    /**
     * The tab attached to mBrowserFrame; assigned only by derectorView and set back to null by
     * closeBrowser.
     */
    public CustomWebViewPager mCurrentView;
    private SwipeRightLayout mSwipeLayout;
    private CustomCoordinateLayout mCustomCoordinateLayout;
    private AppBarLayout mAppBarLayout;
    private ViewGroup mRlContent;
    private CustomProgressView mProgressBar;
    /**
     * One listener instance shared by the find bar's next, back and quit buttons.
     */
    private View.OnClickListener mSearchViewOnClickListener = new PagerFindBarClickListener(this);

    public BrowserViewPager(Context context) {
        super(context);
    }

    public BrowserViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Synchronized on this view, the same monitor as newTab and the delete methods, so saving
     * cannot interleave with a tab being added or removed through them.
     */
    public synchronized void saveOpenTabs() {
        mBrowserWebViewMgr.saveAllTabs();
    }

    /**
     * Resumes only the current tab, then calls initializeAll on the manager, the same call
     * setNoPicture makes after changing the image-blocking setting.
     */
    public void onResume() {
        if (mCurrentView != null)
            mCurrentView.onResume();
        mBrowserWebViewMgr.initializeAll();
    }

    public SwipeRightLayout getmSwipeLayout() {
        return mSwipeLayout;
    }

    /**
     * Only the foreground tab is paused; background tabs are not touched here.
     */
    public void onPause() {
        ALog.d(TAG, 2, "webvew onpause onPause");
        if (mCurrentView != null)
            mCurrentView.onPause();
    }

    public void onTabPause() {
        ALog.d(TAG, 2, "webvew onpause onPause");
        if (mCurrentView != null)
            mCurrentView.onTabPause();

    }

    /**
     * if check current view
     *
     * @param webview
     * @return
     */
    public boolean isCurrentView(CustomWebViewPager webview) {
        // A null argument is never the current tab, even when mCurrentView is itself null.
        if (webview == null)
            return false;
        return webview.equals(mCurrentView);
    }

    /**
     * Must run before any tab is created, since newTab calls refreshFootBar, which writes to
     * mFootBar and mTvTabsNum; onCreateView calls it before restoreOrNewTab.
     */
    private void initFootView() {
        mFootBar = (FootBarView) findViewById(R.id.footbar_view);
        mFootBar.setFlag(1);
        mTvTabsNum = (TextView) mFootBar.findViewById(R.id.footbar_tv_tabs);
        mFootBarInterface = new PagerMenuListener(this);
        mFootBar.setFootBarInterface(mFootBarInterface);
    }


    public void emptyData() {
        // Does nothing unless the empty-data-on-exit setting is on; then form data, browser
        // history and the app's own history store are all cleared.
        if (AppSettings.getInstance().isEmptyDataOnExit()) {
            DefaultBrowserUtils.clearFormData(mContext);
            DefaultBrowserUtils.clearHistory(mContext);
            AppManager.getInstance().getHistoryStore().clearAll();
        }
    }

    public void showNormalView() {
        // The view type is set on the current tab before showView, because showView calls
        // showActionBar, which reads this type to choose the header layout.
        mBrowserWebViewMgr.getCurrentTab().setmBrowserViewType(BrowserViewEntity.BrowserViewType.NORMAL);
        showView();
    }

    public void showNoHeadView() {
        // NO_HEAD makes showActionBar hide the app bar and pull the content up by the search bar
        // height.
        mBrowserWebViewMgr.getCurrentTab().setmBrowserViewType(BrowserViewEntity.BrowserViewType.NO_HEAD);
        showView();
    }

    public void showView() {
        // Order: resume the tab and reapply tab settings, make this view visible (which also sets
        // the status bar flag), lay out the header, reset the swipe layout to x = 0, then mark the
        // tab shown. Unlike hideView, this path expects a current tab to exist.
        onResume();
        setVisibility(VISIBLE);
        showActionBar();
        BrowserViewEntity currentTab = mBrowserWebViewMgr.getCurrentTab();
        mSwipeLayout.moveX(0);
        currentTab.setIsShow(true);
    }

    public void hideView() {
        // Going INVISIBLE runs the setVisibility override, which clears the full-screen window
        // flag.
        setVisibility(INVISIBLE);
        BrowserViewEntity tab = mBrowserWebViewMgr.getCurrentTab();
        if (tab != null) {
            tab.setIsShow(false);
        }
        ALog.d(TAG, 2, "webvew onpause hideView");
    }


    public void toggleTabView(int newTabPos) {
        mBrowserWebViewMgr.toggleTabView(newTabPos);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Requests a redraw on every measure pass before measuring normally.
        invalidate();
        super.onMeasure(widthSpec, heightSpec);
    }

    public int getCurrentCurrTabPos() {
        // Returns 0 before onCreateView has created the manager, which is also the position of the
        // first tab.
        if (mBrowserWebViewMgr == null)
            return 0;
        else
            return mBrowserWebViewMgr.getmCurrentPos();
    }

    public void capturNewViewBitmap(Context context, View containerView) {
        mBrowserWebViewMgr.capturNewViewBitmap(context, containerView);
    }

    public void captureCurrViewBitmap() {
        mBrowserWebViewMgr.captureCurrViewBitmap();
    }

    public List<BrowserViewEntity> getAllTabls() {
        return mBrowserWebViewMgr.getWebViews();
    }

    public int getTabsNum() {
        return mBrowserWebViewMgr.getTabsNum();
    }

    public boolean inCustomView() {
        // mCustomView is set by onShowCustomView and cleared by onHideCustomView, so this is true
        // only while a full-screen custom view is attached.
        return (mCustomView != null);
    }

    /**
     * method that handles the hardware "back" key
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while a custom view is showing; in every other case false is
        // returned so the caller handles the key.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                result = true;
            }
        }

        return result;
    }

    /**
     * method for handling the full screen video feature
     */

    public void hideCustomView() {

        onHideCustomView();

    }


    /**
     * returns the current page url
     */

    public String getCurrentPageUrl() {
        // mCurrentView is dereferenced without a check, so callers must make sure a tab exists.
        return mCurrentView.getCurrentUrl();
    }

    /**
     * return true if the current view has a page to show
     */

    public boolean hasPage() {

        // A page exists when the tab has a WebView and either more than one page or a non-empty
        // url; a fresh tab with one page and an empty url reports false.
        if (mCurrentView != null && mCurrentView.getCurrentBrowserWebView() != null) {
            if (mCurrentView.getmPageManager().getPageCount() > 1
                    || !TextUtils.isEmpty(mCurrentView.getCurrentUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * returns the current webpages webTitle
     */

    public String getCurrentPageTitle() {
        // Like getCurrentPageUrl, needs a current tab.
        return mCurrentView.getTitle();
    }

    /**
     * return the current BrowserWebView
     */

    public BrowserWebView getCurrentCustumWebView() {
        return mCurrentView.getmPageManager().getCurrentBrowserWebView();
    }


    /**
     * method to kill this class and remove all of the webviews
     */

    @Override
    public void onDestory() {
        // The custom view is hidden first so its full-screen container leaves the window decor
        // before the tab is destroyed; tabs are then cleaned here and again inside closeBrowser,
        // which finishes the activity.
        if (mCurrentView != null) {
            if (inCustomView()) {
                hideCustomView();
            }
            mCurrentView.onDestroy();
        }

        mBrowserWebViewMgr.cleanAllTabs();

        // this closes the browser
        closeBrowser();


    }

    public void updateSearchImage() {
        // The engine's image resource id is shown on the header button, so this must run after
        // onCreateView has found mBtnBookMark.
        AppEntity.EngineItem item = AppManager.getInstance().getTabManager().getCurrentEngine();
        mBtnBookMark.setImageResource(item.mImage);
    }

    @Override
    public void requestFocusNodeHref(Message mes) {
        // When there is no message, tab or WebView, the request is dropped and the message is
        // never sent to its target.
        if (mes == null)
            return;
        if (mCurrentView == null || mCurrentView.getCurrentBrowserWebView() == null)
            return;
        if (mCurrentView.getCurrentBrowserWebView().getWebView() != null) {
            mCurrentView.getCurrentBrowserWebView().getWebView().requestFocusNodeHref(mes);
        }
    }


    final void onPageShow(BrowserWebView view) {
        // Any open find bar is closed whenever a page is shown.
        mSearchBar.setVisibility(View.GONE);
        if (view != null) {
            if (view.getWebView() != null) {
                // A page shown partway through loading, with progress from 1 to 69, is reloaded;
                // at 0 or 70 and above it is left alone, e.g. progress 50 reloads, progress 85
                // does not.
                if (view.getWebView().getProgress() > 0 && view.getWebView().getProgress() < 70) {
                    view.reload();
                }
            }
        }
        if (mCurrentView != null) {
            String url = mCurrentView.getCurrentUrl();
            // The url bar uses the short form (shortUrl = true), so the display-mode setting in
            // updateUrl applies.
            updateUrl(url, true);
            if (mCurrentView.getCurrentBrowserWebView() != null) {
                // Syncs the progress bar and loading icon with the current WebView; updateProgress
                // ignores any WebView that is not the current tab's.
                updateProgress(mCurrentView.getCurrentBrowserWebView().getWebView(), mCurrentView.getCurrentBrowserWebView().getWebView().getProgress());
            }
        }


        refreshFootBar();
    }


    public int getBrowserHeight() {
        // Walks three parents up from the header; when that ancestor is a CustomCoordinateLayout,
        // the top of its first child, read as an AppBarLayout, is returned. A missing parent or a
        // failed cast is caught and yields 0.
        int height = 0;
        try {
            ViewGroup mainCoordinatorLayout = (ViewGroup) mHeadViewGroup.getParent().getParent().getParent();
            if (mainCoordinatorLayout != null && mainCoordinatorLayout instanceof CustomCoordinateLayout) {
                AppBarLayout secondAppBarLayout = (AppBarLayout) mainCoordinatorLayout.getChildAt(0);
                height = secondAppBarLayout.getTop();
                ALog.d(TAG, 2, " second" + secondAppBarLayout.getTop());
            }
        } catch (Exception e) {
        }
        return height;
    }

    public int getHeadHeight() {
        // Frame height minus the header's measured height, e.g. a 1600 px frame with a 150 px
        // header gives 1450.
        return mBrowserFrame.getHeight() - mHeadViewGroup.getMeasuredHeight();
    }


    @Override
    public void onCreateView() {
        // Order matters: the manager is created before anything that reads the current tab
        // (showActionBar, restoreOrNewTab), and the foot bar is set up before restoreOrNewTab
        // because newTab refreshes it.
        mBackground = new ColorDrawable();
        mBrowserWebViewMgr = new BrowserWebViewMgr(this);
        mBrowserView = LayoutInflater.from(mContext).inflate(R.layout.main_browser, this, false);
        mCustomCoordinateLayout = (CustomCoordinateLayout) mBrowserView.findViewById(R.id.main_content);
        mAppBarLayout = (AppBarLayout) mBrowserView.findViewById(R.id.appbar);
        mSwipeLayout = (SwipeRightLayout) mBrowserView.findViewById(R.id.swipeLayout);
        mSwipeLayout.setOnBackListener(new SwipeBackListener(this));
        setFocusable(false);
        mBtnBookMark = (ImageView) mBrowserView.findViewById(R.id.ToolsBtn);
        imgViewTitleBg = (ImageView)mBrowserView.findViewById(R.id.imgViewTitleBg);
        // The second setBackgroundDrawable call below replaces this one, so the view ends up with
        // an empty BitmapDrawable background.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
        mBrowserView.setFocusableInTouchMode(true);
        mBrowserView.setVerticalScrollBarEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        // The inflated layout fills this view in both directions.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(mBrowserView, l);

        mBrowserFrame = (FrameLayout) mBrowserView.findViewById(R.id.content_frame);
        mHeadViewGroup = mBrowserView.findViewById(R.id.header_bar);
        mRefreshOrDelete = (ImageView) mHeadViewGroup.findViewById(R.id.delectid);
        // Looked up on this view after addView, so the search reaches into the inflated layout.
        mSearchBar = (LinearLayout) findViewById(R.id.search_bars);
        mSearchBar.setVisibility(View.GONE);

        // Before Lollipop only the theme-less getDrawable is available; from Lollipop on the
        // context theme is passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mDeleteIcon = getResources().getDrawable(R.drawable.mutil_view_close);
            mRefreshIcon = getResources()
                    .getDrawable(R.drawable.head_refresh);
        } else {
            Resources.Theme mTheme = mContext.getTheme();
            mDeleteIcon = getResources().getDrawable(R.drawable.mutil_view_close, mTheme);
            mRefreshIcon = getResources()
                    .getDrawable(R.drawable.head_refresh, mTheme);
        }
        // Every tab starts in the refresh state; updateProgress switches to the stop icon once a
        // load is reported.
        mIcon = mRefreshIcon;
        mRefreshOrDelete.setImageDrawable(mIcon);

        mRefreshOrDelete.setOnClickListener(new RefreshOrStopClickListener(this));

        mBackgroundColor = mContext.getResources().getColor(R.color.primary_color);
        mSearch = (TextView) mBrowserView.findViewById(R.id.UrlText);
        mSearch.setOnTouchListener(new TouchListener(this));
        mProgressBar = (CustomProgressView) mBrowserView.findViewById(R.id.progress_view);
        mRlContent = (ViewGroup) mBrowserView.findViewById(R.id.rlContent);
        mProgressBar.setVisibility(View.GONE);
        mSystemBrowser = getSystemBrowser();
        mActionListener = new PageActionListener(this);
        mBtnBookMark.setOnTouchListener(new TouchListener(this));
        mBrowserView.findViewById(R.id.ReadingBtn).setOnClickListener(new ReadingClickListener(this));

        initFootView();
        // hideActionBar returns early unless the full-screen setting is on, so this branch only
        // hides bars when that setting is set.
        if (isFullScreen()) {
            hideActionBar();
        } else {
            showActionBar();
        }
        // Runs last, once every view, listener and the foot bar exist, since newTab touches all of
        // them.
        restoreOrNewTab();
        ALog.d(TAG, 2, "mBrowserFrame:" + mBrowserFrame + " mBackgroundColor:" + mBackgroundColor);
    }


    /**
     * Ties the window's full-screen flag to this view: becoming VISIBLE may set it, while
     * INVISIBLE or GONE clears it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            initStatusBar(true);
        } else {
            initStatusBar(false);
        }
    }

    void initStatusBar(boolean showStatusBar) {
        // Works only when the context is an Activity. Showing sets FLAG_FULLSCREEN only when both
        // hide-status and full-screen settings are on; hiding always clears it.
        AppSettings settings = AppSettings.getInstance();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (showStatusBar) {
                if (settings.isHideStatus() && settings.isFullscreen())
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * will try and restore any tabs from
     * the previous session if option is set by user
     */
    public void restoreOrNewTab() {
        int num = 0;
        String url = null;
        AppSettings settings = AppManager.getInstance().getResourceLoader();
        if (mContext.getIntent() != null) {
            url = mContext.getIntent().getDataString();
            if (url != null && url.regionMatches(true, 0, "file://", 0, 7)) {
                // Don't allow local files to be loaded from external sources.
                BitmapProcessor.showToast(mContext, getResources().getString(R.string.message_blocked_local));
                url = null;
            }

        }

        // With restore on, the saved list is read and immediately reset to "", so a later call
        // finds nothing to restore. Each non-empty entry opens a tab, and the intent url is
        // dropped if it matches one exactly. E.g. saved A,B with intent B opens A,B; with intent C
        // opens A,B,C; with nothing saved and no intent url, one blank tab opens.
        if (settings.isRestoreClosed()) {
            String memo = settings.getMemory();
            settings.setMemory("");
            String[] array = BrowserInstance.splitUrls(memo);
            for (String item : array) {
                if (item.length() > 0) {
                    if ((url != null) && (url.compareTo(item) == 0)) {
                        url = null;
                    }
                    // switchToTab is true for each entry, so the last tab opened becomes current.
                    newTab(item, true);
                    num++;
                }
            }
            if (url != null) {
                newTab(url, true);
            } else if (num == 0) {
                newTab(null, true);
            }
        } else {
            // Normal loading
            newTab(url, true);
        }
    }

    /**
     * 播放结束后切换到正常界面
     */
    public void notifyVideoEnd() {
        // Hiding is posted to this view's queue instead of run inline, so it happens on the UI
        // thread.
        ALog.d(TAG, 2, "notifyVideoEnd");
        post(new HideCustomViewRunnable(this));

    }

    public void setDelegate(BrowserController any) {
        mDelegate = any;
    }


    /**
     * With no current tab, or in incognito mode, the url opens in a new tab; otherwise it replaces
     * the current tab's page. mDelegate.showBrowserView runs in both cases.
     */
    public void loadNewPageUrl(String url, boolean incognito) {
        if (mCurrentView != null && !incognito) {
            // Passing true makes showBrowser open the url through openNewUrl on the current tab
            // instead of a plain loadUrl.
            showBrowser(mCurrentView, url, true);
        } else {
            newTab(url, true);
            ALog.d(TAG, 2, "first loadUrl:" + url);
        }

        ALog.d(TAG, 2, "loadUrl:" + url + "  webviewsize:" + mBrowserWebViewMgr.mWebViews.size());
        if (mDelegate != null) {
            mDelegate.showBrowserView();
        }
    }

    public void overrideLoadUrl(String url, boolean incognito) {
        // Same routing as loadNewPageUrl, but an existing tab loads through loadUrl (flag false),
        // and the find bar is closed first.
        mSearchBar.setVisibility(View.GONE);
        if (mCurrentView != null && !incognito) {
            showBrowser(mCurrentView, url, false);
        } else {
            newTab(url, true);
            ALog.d(TAG, 2, "first loadUrl:" + url);
        }

        ALog.d(TAG, 2, "loadUrl:" + url + "  webviewsize:" + mBrowserWebViewMgr.mWebViews.size());
        if (mDelegate != null) {
            mDelegate.showBrowserView();
        }
    }

    public synchronized boolean newTab(String url, boolean switchToTab) {
        // Synchronized with the delete and save methods; the foot bar is refreshed whatever the
        // manager returns, so the tab count stays current.
        ALog.d(TAG, 2, "new tab:" + mBrowserWebViewMgr.getTabsNum());
        boolean result = mBrowserWebViewMgr.newTab(url, switchToTab);
        refreshFootBar();
        return result;
    }

    public synchronized void deleteCurrTab() {
        // deleteTab is called with false for the second argument here, as in deleteTab(int).
        mBrowserWebViewMgr.deleteTab(mBrowserWebViewMgr.getmCurrentPos(), false);
        refreshFootBar();
    }

    public synchronized void deleteTab(int pos) {
        mBrowserWebViewMgr.deleteTab(pos, false);
        refreshFootBar();
    }


    public synchronized boolean currentViewCanGoBack() {
        // False with no current tab; otherwise the tab's page manager decides.
        if (mCurrentView != null)
            return mCurrentView.getmPageManager().canGoBack();
        return false;
    }

    public void reloadCurrentView() {
        if (mCurrentView != null) {
            mCurrentView.reload();
        }
    }

    /**
     * if the  current view can go back,go to the last view,
     * or hide the web view.
     */
    public synchronized void currentViewGoback() {
        // With back history, goes back and reshows the view; without it, the browser view is
        // hidden, the foot bar switches to its no-webview state, and both the local counter and
        // the activity's tab count are refreshed.
        if (mCurrentView == null)
            return;
        if (currentViewCanGoBack()) {
            mCurrentView.getmPageManager().goBack();
            showView();
        } else {
            hideView();
            //hide webview and show search view
            FootBarView.changeToNoWebViewState(false);
            mTvTabsNum.setText(NumberFormatUtils.format(getTabsNum()));
            if (mContext instanceof SwiftBrowserActivity)
                ((SwiftBrowserActivity) mContext).updateTabsNum();

        }
    }

    public synchronized boolean currentViewCanGoForward() {
        if (mCurrentView != null)
            return mCurrentView.getmPageManager().canGoForward();
        return false;
    }

    public synchronized int getCount() {
        if (mCurrentView != null)
            return mCurrentView.getmPageManager().getPageCount();
        return 0;
    }

    public synchronized void currentViewGoForward() {
        if (mCurrentView == null)
            return;
        // Only acts when the tab has pages and a url. When the view is visible and attached it
        // goes forward only if the page manager allows it; when hidden or detached it just reshows
        // the current page, matching the hidden-state rule in refreshFootBar.
        if (getCount() > 0 && !TextUtils.isEmpty(mCurrentView.getCurrentUrl())) {
            if (getVisibility() == View.VISIBLE && getParent() != null) {
                if (currentViewCanGoForward()) {
                    mCurrentView.getmPageManager().goForward();
                    showView();
                }
            } else {
                showView();
            }
            refreshFootBar();
        }
    }


    private synchronized void derectorView(CustomWebViewPager view) {
        // Makes view the current tab: a different previous tab is sent to the background and its
        // loading stopped, the frame is emptied and the new tab added, then focused and resumed.
        // Passing the current tab again skips the stop but still re-adds it.
        if (view == null)
            return;
        mBrowserFrame.setBackgroundColor(mBackgroundColor);
        if (mCurrentView != null && mCurrentView != view) {
            mCurrentView.setForegroundTab(false);
            mCurrentView.stopLoading();
        }
        mCurrentView = view;
        mCurrentView.setForegroundTab(true);
        mBrowserFrame.removeAllViews();
        mBrowserFrame.addView(mCurrentView, Constants.MATCH_PARENT);
        mCurrentView.requestFocus();
        mCurrentView.onResume();
    }

    final synchronized void showBrowser(CustomWebViewPager view, String url, boolean flag) {
        // An empty or null url only switches tabs; flag true uses openNewUrl, false uses loadUrl.
        if (view == null)
            return;
        derectorView(view);
        if (mCurrentView != null) {
            if (!TextUtils.isEmpty(url)) {
                if (flag) {
                    mCurrentView.openNewUrl(url, false, true);
                } else {
                    mCurrentView.loadUrl(url);
                }
            }
            refreshFootBar();
        }
    }

    final synchronized void showBrowserAndAutoLoad(CustomWebViewPager view, String url) {
        // Shows the new url in the header at once (full form, shortUrl = false), then loads it.
        if (view == null)
            return;
        derectorView(view);
        if (mCurrentView != null) {
            String orgUrl = mCurrentView.getCurrentUrl();
            updateUrl(url, false);
            if (!TextUtils.isEmpty(url)) {
                // skip reloading the same url once it has finished loading
                if (orgUrl.equalsIgnoreCase(url) && mCurrentView.getCurrentBrowserWebView().getProgress() > 98) {
                    return;
                }
                mCurrentView.loadUrl(url);
            }
            refreshFootBar();
        }
    }

    /**
     * @param url
     * @param browserIsNew
     */
    public void searchTheWeb(String url, boolean browserIsNew) {

        // Only the exact empty string is ignored; anything else switches the current tab to the
        // normal header view before loading.
        if (!url.equals("")) {

            showNormalView();
            // The engine url has the encoded query appended directly, so it must end where the
            // query text belongs.
            String homepage = AppManager.getInstance().getTabManager().getCurrentEngine().mUrl;
            url = url.trim(); // remove whitespace around url
            if (url.startsWith("www.")) {
                // We assume it's a url, so add the protocol prefix
                url = "http://" + url;
            } else if (url.startsWith("ftp.")) {
                // We assume it's an FTP site, so add the protocol prefix
                url = "ftp://" + url;
            }

            boolean container = true; // true when the text is searched instead of loaded
            boolean hasDot = url.contains(".");
            boolean isIP = TextUtils.isDigitsOnly(url.replace(".", "")) && url.replace(".", "").length() >= 4 && url.contains(".");
            boolean aboutCheck = url.contains("about:");
            boolean isKnownScheme = url.startsWith("ftp://") || url.startsWith("http://") || url.startsWith("file://") || url.startsWith("https://") || isIP;

            // Text with a dot and no space, such as "example.com", is loaded as a url; text
            // without a dot, such as "cats and dogs", is searched.
            if ((!url.contains(" ") && hasDot) || aboutCheck) {
                // Found something like a url
                container = false;
            }

            if (isIP && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            if (container) {
                try {
                    // URLEncoder turns spaces into '+', so "cats and dogs" becomes "cats+and+dogs"
                    // before being appended to the engine url.
                    url = URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (browserIsNew)
                    loadNewPageUrl(homepage + url, false);
                else
                    overrideLoadUrl(homepage + url, false);

                // Records an analytics event labelled as a search query, carrying the encoded
                // text.
                Analytics.trackFullEvent("do_search",
                        "search_query",
                        url,
                        1L);
            } else {
                if (!isKnownScheme)
                    url = "http://" + url;
                if (browserIsNew)
                    loadNewPageUrl(url, false);
                else
                    overrideLoadUrl(url, false);

                Analytics.trackFullEvent("do_search",
                        "search_url",
                        url,
                        1L);
            }
        }
    }

    private void changeToolbarBackground(Bitmap favicon) {
        // Palette generates the swatches asynchronously and delivers them to
        // FaviconPaletteListener.
        Palette.from(favicon).generate(new FaviconPaletteListener(this));
    }

    public FootBarView getFootBarView() {
        return mFootBar;
    }


    /**
     * activeMatches is zero-based, so with matches it is shown plus one, e.g. 0 of 5 displays "1"
     * and "5"; with no matches both show "0". Needs showSearchInterfaceBar to have bound the
     * counters.
     */
    @Override
    public void onFindResultReceived(int activeMatches, int numberOfMatches, boolean isDoneCounting) {
        if (activeMatches == 0 && numberOfMatches == 0) {
            tvCheck.setText(NumberFormatUtils.format(activeMatches));
            tvTotal.setText(NumberFormatUtils.format(numberOfMatches));
        } else {
            tvCheck.setText(NumberFormatUtils.format(activeMatches + 1));
            tvTotal.setText(NumberFormatUtils.format(numberOfMatches));
        }
    }


    /**
     * Leaves the header alone when url is null, when the url bar has focus, or when the url
     * contains the home index url. Otherwise the short form follows the url-content setting and
     * file urls are shown blank.
     */
    @Override
    public void updateUrl(String url, boolean shortUrl) {
        String homepage =
                PageUrls.getHomeIndexUrl(mContext);
        if (url == null) {
            return;
        }

        if (mSearch != null && !mSearch.hasFocus()) {
            if (!url.contains(homepage)) {
                if (shortUrl && !url.startsWith("file://")) {
                    refreshFootBar();

                    switch (AppManager.getInstance().getResourceLoader().getUrlContent()) {
                        case 0:
                            // Clean up the url for displaying to the user
                            url = url.replaceFirst("http://", "");
                            mSearch.setText(url);
                            break;

                        case 1:
                            // Load the full url
                            mSearch.setText(url);
                            break;

                        case 2:
                            // Display the title of the webpage instead of the url
                            String title = mCurrentView != null ? mCurrentView.getTitle() : null;
                            if (mCurrentView != null) {
                                // If the title is still loading, set it to the url instead
                                if (!TextUtils.isEmpty(title)) {
                                    mSearch.setText(title);
                                } else {
                                    if (!TextUtils.isEmpty(url)) {
                                        url = url.replaceFirst("http://", "");
                                        mSearch.setText(url);
                                    }
                                }
                            } else {
                                url = url.replaceFirst("http://", "");
                                mSearch.setText(url);
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    // Load the full url
                    if (url.startsWith("file://")) {
                        url = "";
                    }
                    mSearch.setText(url);
                }
            }
        }
    }

    /**
     * method to add the functionalities that will need to be run if there was a custom view to show
     */

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        if (view == null)
            return;
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        try {
            mOriginalOrientation = mContext.getRequestedOrientation();
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            view.setKeepScreenOn(true);
        } catch (SecurityException e) {
            Log.e("SwiftBrowser", "WebView is not allowed to keep the screen on");
        }
        mFootBar.setVisibility(GONE);

        mHeadViewGroup.setVisibility(GONE);
        mCurrentView.setVisibility(GONE);
        // Attach the custom view to a Frame Layout
        FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
        mFullscreenContainer = new WebViewEntity.FullscreenHolder(mContext);

        mCustomView = view;

        mFullscreenContainer.addView(mCustomView, Constants.COVER_SCREEN_PARAMS);
        decor.addView(mFullscreenContainer, Constants.COVER_SCREEN_PARAMS);
        // A VideoView focused inside the frame gets completion and error listeners; otherwise,
        // when JavaScript is enabled, a script is run that calls JavaProxy.notifyVideoEnd once the
        // page's first video element ends.
        if (view instanceof FrameLayout) {
            if (((FrameLayout) view).getFocusedChild() instanceof VideoView) {
                mVideoView = (VideoView) ((FrameLayout) view).getFocusedChild();
                mVideoView.setOnErrorListener(new BaseBrowserView.VideoCompletionListener());
                mVideoView.setOnCompletionListener(new BaseBrowserView.VideoCompletionListener());
            } else if (mCurrentView.getCurrentBrowserWebView() != null && mCurrentView.getCurrentBrowserWebView().getWebView().getSettings().getJavaScriptEnabled()) {
                // notify the page when the html5 video has ended
                String _str = "javascript:";
                _str += "_ytrp_html5_video = document.getElementsByTagName('video')[0];";
                _str += "if (_ytrp_html5_video !== undefined) {";
                _str += "function _ytrp_html5_video_ended() {";
                _str += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                _str += "JavaProxy.notifyVideoEnd();";
                _str += "}";
                _str += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                _str += "}";
                mCurrentView.getCurrentBrowserWebView().getWebView().loadUrl(_str);
            }
        }
        // Stored last; onHideCustomView does nothing while this callback is null, so a null
        // callback leaves the custom view in place.
        mCustomViewCallback = callback;

    }


    /**
     * method to add the functionalities that will need to be run if there was a custom view to hide
     */

    @Override
    public void onHideCustomView() {
        // Needs the custom view, its callback and a current tab; it forces portrait, restores the
        // tab and header, then removes the full-screen container from the decor.
        if (mCustomView == null || mCustomViewCallback == null || mCurrentView == null)
            return;
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("SwiftBrowser", "onHideCustomView");

        mCurrentView.setVisibility(VISIBLE);
        mCurrentView.onResume();

        showActionBar();
        mHeadViewGroup.setVisibility(VISIBLE);
        try {
            mCustomView.setKeepScreenOn(false);
            FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
            if (decor != null) {
                mFullscreenContainer.removeAllViews();
                mFullscreenContainer.destroyDrawingCache();
                decor.removeView(mFullscreenContainer);
                mFullscreenContainer = null;
                // The callback is told the view is hidden only when Constants.API is below 19; if
                // that call throws, the current tab is deleted.
                if (Constants.API < 19) {
                    try {
                        mCustomViewCallback.onCustomViewHidden();
                    } catch (Throwable throwable) {
                        deleteCurrTab();
                        ALog.d(TAG, 2, "memery out");

                    }
                }

                mCustomView = null;
                if (mVideoView != null) {
                    mVideoView.destroyDrawingCache();
                    mVideoView.setOnErrorListener(null);
                    mVideoView.setOnCompletionListener(null);
                    mVideoView = null;
                }
            }
        } catch (Exception e) {
            Log.e("SwiftBrowser", "WebView is not allowed to keep the screen on");
        }
    }

    /**
     * Progress from any WebView other than the current tab's is ignored, so background tabs do not
     * move the bar. 98 and above counts as finished (refresh icon, bar hidden), lower values as
     * loading (stop icon, bar shown): 97 is loading, 98 is finished. The value is also passed to
     * the foot bar listener.
     */
    @Override
    public void updateProgress(WebView view, int progress) {
        if (mCurrentView.getCurrentBrowserWebView() == null) {
            ALog.e(TAG, 2, "updateProgress null view");
            return;
        }
        if (view != mCurrentView.getCurrentBrowserWebView().getWebView()) {
            return;
        }
        if (progress >= 98) {
            setIsFinishedLoading();
            mProgressBar.setVisibleState(false);
            mProgressBar.updateProgress(view);
        } else {
            setIsLoading();
            mProgressBar.setVisibleState(true);
            mProgressBar.updateProgress(view);
        }
        mFootBarInterface.updateProecss(progress);
        ALog.d("updateProgress", 2, "updateProgress:" + progress);
    }


    @Override
    public void updateHistory(String title, String url) {
        addItemToHistory(title, url);
    }

    /**
     * On failure the current tab loads the home index url and a failure toast is shown.
     */
    @Override
    public void openThirdAppChooser(String url) {
        String homepage =
                PageUrls.getHomeIndexUrl(mContext);
        mCurrentView.loadUrl(homepage); //打开第三方应用失败，就打开主页
        ToastUtils.show(mContext, mContext.getResources().getText(R.string.open_url_fail_tips));
    }

    /**
     * Add the item to the database
     *
     * @param url    the url to be added to the history
     * @param webTitle the webTitle of the site to be added
     */
    public void addItemToHistory(final String webTitle, final String url) {
        Runnable historyRunnable = new UpdateHistoryRunnable(this, url, webTitle);
        if (url == null || url.startsWith("file://")) {
            // Don't add "fake" urls to the database
            return;
        } else {
            // Otherwise, add the item to the database
            new Thread(historyRunnable).start();
        }
    }


    @Override
    public boolean isFullScreen() {
        return AppSettings.getInstance().isFullscreen();
    }

    @Override
    public void openBookmarkPage(WebView webView) {
        StringBuilder bookmarkWeb = new StringBuilder();
        bookmarkWeb.append(BookmarkPage.HEADING);
        Iterator<HistoryItem> iterator = AppManager.getInstance().getBookmarkStore().loadBookmarks(true).iterator();

        if (iterator != null) {
            while (iterator.hasNext()) {
                HistoryItem bookmarkItem = iterator.next();
                // escape page supplied values before writing them into the html page
                String itemUrl = TextUtils.htmlEncode(String.valueOf(bookmarkItem.getUrl()));
                String itemTitle = TextUtils.htmlEncode(String.valueOf(bookmarkItem.getTitle()));
                bookmarkWeb.append("<div class=\"box\"><a href=\"").append(itemUrl).append("\" ></a>").append("<div class=\"stuff\" ><img height=\"20\" width=\"20\" src='http://www.google.com/s2/favicons?domain=").append(itemUrl).append("' /><p class=\"ellipses\">").append(itemTitle).append("</p></div></div>");
            }
            bookmarkWeb.append("</div></body></html>");
            File bookmarkWebPage = new File(mContext.getFilesDir(), "bookmarks.html");

            FileWriter bookmarksWriter = null;
            try {
                bookmarksWriter = new FileWriter(bookmarkWebPage, false);
                bookmarksWriter.write(bookmarkWeb.toString());
                bookmarksWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bookmarksWriter != null) {
                    try {
                        bookmarksWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            webView.loadUrl("file://" + bookmarkWebPage);
        }
    }


    @Override
    public void update() {
        refreshFootBar();
    }

    public void setNoHistory(boolean isNoHistory) {
        // The flag is stored through setSyncHistory on the app settings.
        AppManager.getInstance().getResourceLoader().setSyncHistory(isNoHistory);
    }


    public void setNoPicture(boolean isNoPicture) {
        // Stores the image-blocking flag, then reapplies settings to every tab once the manager
        // exists.
        AppManager.getInstance().getResourceLoader().setBlockImages(isNoPicture);
        if (mBrowserWebViewMgr != null) {
            mBrowserWebViewMgr.initializeAll();
        }
    }


    @Override
    public void setFullScreen(boolean isFullscreen) {
        AppSettings.getInstance().setFullscreen(isFullscreen);
        if (isFullscreen) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    /**
     * if current page is empty, delete it.
     */
    @Override
    public void closeEmptyTab() {
        // A current tab whose WebView has an empty back/forward list is deleted. The tab's WebView
        // is used without a null check.
        if (mCurrentView != null && mCurrentView.getCurrentBrowserWebView().getWebView().copyBackForwardList().getSize() == 0) {
            deleteCurrTab();
        }
    }

    @Override
    public void onCreateWindow(boolean dialog, Message resultMsg) {
        // Builds a tab for a page's new-window request: it gets this controller, the dark-theme
        // flag and the shared action listener, is appended to the manager's list and selected, and
        // a MultiSiteDataChangeEvent is posted. The new WebView goes back in the transport and the
        // message is sent, so the new window's content loads in that WebView.
        if (resultMsg == null) {
            return;
        }
        boolean isNightMode = AppManager.getInstance().getResourceLoader().isDarkTheme();
        CustomWebViewPager newView = (CustomWebViewPager) LayoutInflater.from(mContext).inflate(R.layout.custom_webview_tab, null, false);
        newView.setBrowserController(this, isNightMode, "default");
        newView.setOnActionListener(mActionListener);
        BrowserViewEntity newBrowserView = new BrowserViewEntity(newView);
        mBrowserWebViewMgr.mWebViews.add(newBrowserView);
        mBrowserWebViewMgr.selectCurrentPosView(mBrowserWebViewMgr.mWebViews.size() - 1, "");
        UIEvent.MultiSiteDataChangeEvent e = new UIEvent.MultiSiteDataChangeEvent();
        EventBus.getDefault().post(e);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newView.getCurrentBrowserWebView().getWebView());
        resultMsg.sendToTarget();
    }

    /**
     * Slides the view up by its own height over 500 ms; showAnimation runs the same move in
     * reverse.
     */
    private Animation hideAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    private Animation showAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    @Override
    public void hideActionBar() {
        if (!isFullScreen())
            return;
        mFootBar.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void toggleActionBar()
    {
        ALog.d("BrowserViewPager", 2, "toggleActionBar");
        // Chooses by the header view's own visibility flag.
        if (mHeadViewGroup.getVisibility() != VISIBLE) {
           showActionBar();
        } else {
            hideActionBar();
        }
    }

    @Override
    public void showActionBar() {
        // With no current tab nothing changes. NO_HEAD hides the app bar and gives the content a
        // negative top margin of the search bar height so it moves up into that space, leaving the
        // foot bar as it was; NORMAL shows both bars and resets the margins to zero.
        BrowserViewEntity tab = mBrowserWebViewMgr.getCurrentTab();
        if (tab != null) {
            if (tab.getmBrowserViewType() == BrowserViewEntity.BrowserViewType.NO_HEAD) {
                mAppBarLayout.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlContent.getLayoutParams();
                params.setMargins(0, -(int) getResources().getDimension(R.dimen.top_search_bar_height), 0, 0);
                mRlContent.setLayoutParams(params);
            } else {

                mFootBar.setVisibility(View.VISIBLE);
                mAppBarLayout.setVisibility(View.VISIBLE);


                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlContent.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                mRlContent.setLayoutParams(params);
            }
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A visible long-press menu is dismissed, since it was placed at x, y taken before the
        // change.
        if (mPressMenu != null && mPressMenu.isShowing())
            mPressMenu.dismiss();
    }


    @Override
    public void longClickPage(final String url, float x, float y) {
        WebView.HitTestResult result = null;
        if (mCurrentView.getCurrentBrowserWebView() != null) {
            result = mCurrentView.getCurrentBrowserWebView().getWebView().getHitTestResult();
        }
        // With a url, the menu acts on that url, and an image hit test adds download. Without one,
        // the hit-test extra is used, and no menu appears when there is none. "New tab" switches
        // to the new tab.
        if (url != null) {
            if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                mPressMenu = new LongPressMenu(mContext, mFootBar);
                mPressMenu.setFirstText(mContext.getResources().getString(R.string.action_new_tab)).setSecondText(mContext.getResources().getString(R.string.action_download)).setThirdText(mContext.getResources().getString(R.string.action_open)).setFirstClickListener(new OpenInNewTabClickListener(this, url)).setSecondClickListener(new DownloadLinkClickListener(this, url)).setThirdClickListener(new OpenLinkClickListener(this, url)).setX(x).setY(y).show();
            } else {
                mPressMenu = new LongPressMenu(mContext, mFootBar);
                mPressMenu.setFirstText(mContext.getResources().getString(R.string.action_new_tab)).setSecondText(mContext.getResources().getString(R.string.action_copy)).setThirdText(mContext.getResources().getString(R.string.action_open)).setFirstClickListener(new OpenInNewTabClickListener(this, url)).setSecondClickListener(new CopyLinkClickListener(this, url)).setThirdClickListener(new OpenLinkClickListener(this, url)).setX(x).setY(y).show();
            }
        } else {
            if (result != null && result.getExtra() != null) {
                final String extra = result.getExtra();
                if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || result.getType() == WebView.HitTestResult.IMAGE_TYPE) {// 处理拖放链接
                    mPressMenu = new LongPressMenu(mContext, mFootBar);
                    mPressMenu.setFirstText(mContext.getResources().getString(R.string.action_new_tab)).setSecondText(mContext.getResources().getString(R.string.action_download)).setThirdText(mContext.getResources().getString(R.string.action_open)).setFirstClickListener(new OpenInNewTabClickListener(this, extra)).setSecondClickListener(new DownloadLinkClickListener(this, extra)).setThirdClickListener(new OpenLinkClickListener(this, extra)).setX(x).setY(y).show();
                } else {
                    mPressMenu = new LongPressMenu(mContext, mFootBar);
                    mPressMenu.setFirstText(mContext.getResources().getString(R.string.action_new_tab)).setSecondText(mContext.getResources().getString(R.string.action_copy)).setThirdText(mContext.getResources().getString(R.string.action_open)).setFirstClickListener(new OpenInNewTabClickListener(this, extra)).setSecondClickListener(new CopyLinkClickListener(this, extra)).setThirdClickListener(new OpenLinkClickListener(this, extra)).setX(x).setY(y).show();
                }
            }
        }
    }

    public void setIsLoading() {
        // The icon swap is skipped while the url bar has focus, so mIcon can stay on the refresh
        // icon during a load.
        if (!mSearch.hasFocus()) {
            mIcon = mDeleteIcon;
            mRefreshOrDelete.setImageDrawable(mDeleteIcon);
        }
    }

    public void setIsFinishedLoading() {
        if (!mSearch.hasFocus()) {
            mIcon = mRefreshIcon;
            mRefreshOrDelete.setImageDrawable(mRefreshIcon);
        }
    }

    public void refreshOrStop() {
        // The shown icon decides: the stop icon stops loading, the refresh icon reloads and
        // records a refresh analytics event; nothing happens without a tab and WebView.
        if (mCurrentView == null || mCurrentView.getCurrentBrowserWebView() == null)
            return;
        if (mIcon == mDeleteIcon) {
            stopLoading();
        } else if (mIcon == mRefreshIcon) {
            mCurrentView.reload();
            Analytics.trackValueEvent("refresh_page",
                    "",
                    1L);
        }
    }

    public void stopLoading() {
        if (mCurrentView == null || mCurrentView.getCurrentBrowserWebView() == null)
            return;
        // After stopping, progress 100 is reported so updateProgress hides the bar and switches
        // back to the refresh icon.
        mCurrentView.stopLoading();
        updateProgress(mCurrentView.getCurrentBrowserWebView().getWebView(), 100);
    }

    final void refreshFootBar() {
        // Both flags stay false without a tab, so the delegate then disables back and forward.
        boolean canGoBack = false;
        boolean canGoForward = false;

        if (mCurrentView != null && mCurrentView.getCurrentBrowserWebView() != null) {
            // The forward button only changes when the tab is idle (progress 0) or nearly done (98
            // or more); at 50 it keeps its last state.
            if (mCurrentView.getCurrentBrowserWebView().getProgress() >= 98
                    || mCurrentView.getCurrentBrowserWebView().getProgress() == 0) {
                // Visible: forward follows the page manager. Hidden: forward is offered whenever
                // the tab has pages and a url, since currentViewGoForward reshows the hidden page
                // in that case.
                if ((getVisibility() == VISIBLE && mCurrentView.getmPageManager().canGoForward()) || (getVisibility() != VISIBLE && getCount() > 0 && !TextUtils.isEmpty(mCurrentView.getCurrentUrl())))
                    canGoForward = true;
                mFootBar.upDateForwardBtn(canGoForward);
            }
            canGoBack = mCurrentView.getmPageManager().canGoBack();
            mFootBar.keepBackBtnStatue();
            mTvTabsNum.setText(NumberFormatUtils.format(getTabsNum()));
        }

        if (mDelegate != null) {
            mDelegate.updateForwardButton(canGoForward);
            mDelegate.updateBackButton(canGoBack);
            mDelegate.updateTabCount();
        }

    }

    public void deleteAllTab() {
        // Safe to call before onCreateView; without a manager nothing happens.
        if (mBrowserWebViewMgr != null)
            mBrowserWebViewMgr.cleanAllTabs();
    }

    /**
     * close the browser and finish the activity
     */
    private void closeBrowser() {
        // Cache is cleared only when that setting is on and a tab exists; history and cookies
        // follow their exit settings, while the app's cookie cache is cleared on every call.
        // mCurrentView is dropped before the tabs are cleaned and the activity finishes.
        mBrowserFrame.setBackgroundColor(mBackgroundColor);
        AppSettings settings = AppManager.getInstance().getResourceLoader();
        if (settings.isCache() && mCurrentView != null) {
            DefaultBrowserUtils.clearCache(mContext);
            Log.d("SwiftBrowser", "Cache Cleared");
        }
        // empty database history
        if (settings.isClearHistoryExit()) {
            DefaultBrowserUtils.clearHistory(mContext);
            Log.d("SwiftBrowser", "History Cleared");
        }
        // clear cookies
        if (settings.isClearCookiesExit()) {
            DefaultBrowserUtils.clearCookies(mContext);
            Log.d("SwiftBrowser", "Cookies Cleared");
        }
        AppManager.getInstance().getCookieCache().clearCookies();
        mCurrentView = null;
        mBrowserWebViewMgr.cleanAllTabs();
        mContext.finish();
    }


    /**
     * always reports the proxy as ready
     */

    @Override
    public boolean isProxyReady() {
        if (AppManager.getInstance().getResourceLoader().getProxyChoice() == 2) {
        }
        return true;
    }

    final void showSearchInterfaceBar() {
        // The find bar's views are looked up on each call; the query and both counters are reset
        // to empty and "0", the query field takes focus, and the three buttons share one click
        // listener.
        tvTotal = (TextView) findViewById(R.id.search_num_total);
        tvCheck = (TextView) findViewById(R.id.search_num_select);
        numView = findViewById(R.id.search_num_view);
        mSearchBar.setVisibility(View.VISIBLE);
        DefaultAutoCompelteText mQueryTextView = (DefaultAutoCompelteText) findViewById(R.id.search_query);
        mQueryTextView.setFocusable(true);
        mQueryTextView.setFocusableInTouchMode(true);
        mQueryTextView.requestFocus();
        mQueryTextView.setText("");
        tvTotal.setText("0");
        tvCheck.setText("0");
        // A new watcher is added on every call, tied to this query field.
        mQueryTextView.addTextChangedListener(new PagerFindTextWatcher(this, mQueryTextView));
        findViewById(R.id.button_next).setOnClickListener(mSearchViewOnClickListener);
        findViewById(R.id.button_back).setOnClickListener(mSearchViewOnClickListener);
        findViewById(R.id.button_quit).setOnClickListener(mSearchViewOnClickListener);
    }


}
