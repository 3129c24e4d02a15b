/*
 * Wraps one CustumWebView for a browser tab: it builds the view, forwards lifecycle, navigation
 * and find calls to it, and receives its page and chrome callbacks through CustumWebviewInterface.
 * Each page event goes to the BrowserViewCallback controller for URL, progress, title and
 * action-bar updates, and load and navigation events also go to the optional WebPageEvents proxy.
 * The constructor calls onCreateWebView and then onCreatedWebView, so a subclass can swap the view
 * type before listeners are attached. After onDestroy sets mWebView to null, the null-guarded
 * methods do nothing, while getTitle and getFavicon assume the view is still set.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dotc.mobi.swift.browser.jsbridge.WebPageEvents;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.callback.BrowserViewCallback;
import dotc.mobi.swift.browser.download.DownloadStartListener;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.helper.DensityUtils;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.ui.view.webkit.iface.CustumWebviewInterface;

import adblock.proxy.local.server.AdblockServer;
import mobi.ellaria.browserlibrary.script.PageScripts;

import org.obroto.alog.ALog;

public class BrowserWebView implements CustumWebviewInterface {

    /**
     * Pixel thresholds used by WebViewTouchListener. An upward drag past 10dp hides the action bar, and a
     * downward drag past 100dp shows it again on release. At density 3 these are 30px and 300px.
     */
    protected static final int SCROLL_UP_THRESHOLD = DensityUtils.dpToPx(10);
    protected static final int SCROLL_DOWN_THRESHOLD = DensityUtils.dpToPx(100);
    /**
     * Null until initWebView runs; WebViewTouchListener calls it on every touch without a null
     * check, so it must exist before touches arrive.
     */
    public GestureDetector mGestureDetector;
    public CustumWebView mWebView;
    public final Activity mActivity;
    public BrowserViewCallback mBrowserController;
    /**
     * URL last requested through the constructor, loadUrl or reloadUrl; shouldOverrideUrlLoading
     * hands it to the proxy as the page being left.
     */
    protected String mLoadUrl;
    protected String TAG = "BrowserWebView";
    /**
     * Values from the last find pass that finished counting; mSearchCheckIndex is zero-based and
     * getSearchCheckIndex adds one.
     */
    private int mSearchTotalNum;
    private int mSearchCheckIndex;
    /**
     * Set by reloadUrl and cleared by loadUrl; the next shouldInterceptRequest consumes it,
     * returning false once.
     */
    private boolean mIsReload = false;
    /**
     * Optional listener that stays null unless setBrowserProxy is called; each use checks for
     * null.
     */
    protected WebPageEvents mBrowserProxy = null;

    public BrowserWebView(Activity activity, BrowserViewCallback path, String url, boolean incognito) {
        this.mActivity = activity;
        this.mLoadUrl = url;

        try {
            mBrowserController = path;
        } catch (ClassCastException e) {
            throw new ClassCastException(mActivity + " must implement BrowserController");
        }

        // Fields are assigned first because onCreateWebView passes this object and the URL into
        // the new view, and initWebView then attaches listeners to the view just built.
        onCreateWebView(url, incognito);
        onCreatedWebView();

    }

    public void setBrowserProxy(WebPageEvents proxy) {
        mBrowserProxy = proxy;
    }

    /**
     * Overridable factory, replaced in FinalWebView. It runs inside the superclass constructor, so
     * fields declared in a subclass are not yet initialised when it runs.
     */
    public void onCreateWebView(String url, boolean incognito) {
        mWebView = new CustumWebView(mActivity, this, url, incognito);

    }

    public void onCreatedWebView() {
        if (mWebView != null)
            initWebView();
    }

    /**
     * The gesture detector is created before the touch listener is attached because WebViewTouchListener
     * passes every event to it. The ad-block server is started on localhost port 2020 only when
     * the setting is on. A failure is printed and ignored, so the page still loads.
     */
    private void initWebView() {
        mGestureDetector = new GestureDetector(mActivity, new CustomGestureListener(this));
        mWebView.setDownloadListener(new DownloadStartListener(mActivity));
        mWebView.setOnTouchListener(new WebViewTouchListener(this));
        // Returning true consumes each long click on a final view, so the WebView's own long-press
        // handling does not run there.
        if (isFinalView()) {
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

        }
        if (AppSettings.getInstance().isAdBlock()) {
            try {
                AdblockServer.start(BrowserApp.class.getName(), mActivity, "localhost", 2020);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearHistory() {
        // Deferred by one second and null-checked again inside the runnable, since onDestroy may
        // clear the view in between.
        if (mWebView != null)
            mWebView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mWebView != null)
                        mWebView.clearHistory();

                }
            }, 1000);

    }

    /**
     * False once the view has been destroyed.
     */
    public boolean isShown() {
        return mWebView != null && mWebView.isShown();
    }

    public synchronized void onPause() {
        if (mWebView != null)
            mWebView.onPause();

    }

    public synchronized void onResume() {
        if (mWebView != null)
            mWebView.onResume();

    }

    protected boolean isForegroundTab;

    /**
     * Each change of foreground state triggers a full controller update.
     */
    public void setForegroundTab(boolean foreground) {
        isForegroundTab = foreground;
        mBrowserController.update();
    }

    public boolean isForegroundTab() {
        return isForegroundTab;
    }

    public int getProgress() {
        // With no view it reports 100, the same value as a finished load.
        return mWebView != null ? mWebView.getProgress() : 100;
    }

    public synchronized void stopLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();

            // If the stop cut a load short, the controller's progress is pushed to 100 so its
            // progress display ends.
            int progress = mWebView.getProgress();
            if (progress < 100)
                mBrowserController.updateProgress(mWebView, 100);
        }
    }

    public synchronized void pauseTimers() {
        if (mWebView != null)
            mWebView.pauseTimers();

    }

    public synchronized void resumeTimers() {
        if (mWebView != null)
            mWebView.resumeTimers();

    }

    public void requestFocus() {
        if (mWebView != null && !mWebView.hasFocus())
            mWebView.requestFocus();

    }

    public void setVisibility(int visibility) {
        if (mWebView != null)
            mWebView.setVisibility(visibility);

    }

    public void clearCache(boolean cache) {
        if (mWebView != null)
            mWebView.clearCache(cache);

    }

    public synchronized void reload() {
        // Does nothing unless the controller reports its proxy ready; FinalBrowserView always
        // reports false, so its view is never reloaded here.
        if (mBrowserController.isProxyReady() && mWebView != null)
            mWebView.reload();

    }

    public synchronized void find(String text) {
        if (mWebView != null)
            mWebView.findAllAsync(text);

    }

    public synchronized int getTotalSearchNum() {
        return mSearchTotalNum;
    }

    public synchronized int getSearchCheckIndex() {
        // Converts the zero-based match index to a one-based position, e.g. 0 becomes 1; before
        // any find pass this returns 1 with a total of 0.
        return mSearchCheckIndex + 1;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Tears the view down in this order: stop, pause, hide, remove children, destroy. It then
     * clears the field so later calls do nothing. Any exception is swallowed.
     */
    public synchronized void onDestroy() {
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.onPause();
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                mWebView.destroyDrawingCache();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
        }
    }

    public synchronized void goBack() {
        if (mWebView != null)
            mWebView.goBack();

    }

    public String getUserAgent() {
        // Empty string once the view has been destroyed.
        return mWebView != null ? mWebView.getSettings().getUserAgentString() : "";
    }

    public synchronized void goForward() {
        if (mWebView != null)
            mWebView.goForward();

    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public boolean canGoForward() {
        return mWebView != null && mWebView.canGoForward();
    }

    public CustumWebView getWebView() {
        return mWebView;
    }

    /**
     * Same steps as loadUrl except that mIsReload is set, so the next shouldInterceptRequest
     * returns false. Loading is stopped only if a URL was already loaded, and the view and its
     * timers are resumed first since onPause or pauseTimers may have left them stopped. Exceptions
     * are swallowed.
     */
    public synchronized void reloadUrl(String url) {
        mIsReload = true;
        try {
            if (mWebView != null) {
                if (!TextUtils.isEmpty(mLoadUrl)) mWebView.stopLoading();
                onResume();
                resumeTimers();
                mLoadUrl = url;
                mWebView.loadUrl(url);
            }
            // The proxy is told about the start even when the view has already been destroyed.
            if (mBrowserProxy != null) {
                mBrowserProxy.onStartLoadUrl(url);
            }
        } catch (Exception e) {
        }
    }

    public synchronized void loadUrl(String url) {
        try {
            // Clears the reload flag so shouldInterceptRequest applies its hit-test rule to this
            // load.
            mIsReload = false;
            if (mWebView != null) {
                if (!TextUtils.isEmpty(mLoadUrl)) mWebView.stopLoading();
                onResume();
                resumeTimers();
                mLoadUrl = url;
                mWebView.loadUrl(mLoadUrl);
            }
            if (mBrowserProxy != null) {
                mBrowserProxy.onStartLoadUrl(url);
            }
        } catch (Exception e) {
        }
    }

    public synchronized void invalidate() {
        if (mWebView != null)
            mWebView.invalidate();

    }

    /**
     * Unlike getUrl this calls the view directly, so it needs a live view, as does getFavicon.
     */
    public String getTitle() {
        return mWebView.getTitle();
    }

    public Bitmap getFavicon() {
        return mWebView.getFavicon();
    }

    public String getUrl() {
        return mWebView != null ? mWebView.getUrl() : "";
    }

    /**
     * Overridden in FinalWebView, where isFinalView returns true; that turns on long-click
     * consumption and sends page errors to the navigation page.
     */
    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public boolean isFinalView() {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mBrowserProxy != null) {
            mBrowserProxy.onPageFinished(view, url);
        }
        // Checks the callback's view here, while onPageStarted checks this tab's own view.
        if (view.isShown()) {
            mBrowserController.updateUrl(url, true);
        }
        // A page title containing 404 is treated as a load failure and routed through
        // onReceivedError with code 404, which replaces the page.
        if (null != mWebView && !TextUtils.isEmpty(mWebView.getTitle()) && mWebView.getTitle().contains("404")) {
            onReceivedError(mWebView, 404, mWebView.getTitle(), url);
        }
        mBrowserController.update();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ALog.d(TAG, 2, "onPageStarted:" + url);
        // The dark-mode check only logs; the page script below is injected on every page start
        // either way.
        if (AppSettings.getInstance().isDarkMode()) {
            ALog.d(TAG, 2, "darkMod");
        } else {
            ALog.d(TAG, 2, "darkMod not");
        }
        // Loads the script string returned by PageScripts into the page as soon as it starts.
        view.loadUrl(PageScripts.getPageScript(mActivity));

        // Only the visible tab updates the URL bar and shows the action bar, but every tab
        // restarts its progress at 1.
        if (isShown()) {
            mBrowserController.updateUrl(url, true);
            mBrowserController.showActionBar();
        }
        mBrowserController.update();
        mBrowserController.updateProgress(mWebView, 1);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (isShown())
            mBrowserController.updateProgress(mWebView, newProgress);
        ALog.d(TAG, 2, "onProgressChanged:" + newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        mBrowserController.update();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Progress is forced to 100 first. Final views fall back to the navigation page. Other
        // views load the tab manager's getLibraryKey result for URLs starting with http, which
        // covers https too, and hand any other URL, e.g. a tel: link, to the external app chooser.
        mBrowserController.updateProgress(view, 100);
        ALog.d(TAG, 2, "onReceivedError");
        if (isFinalView()) {
            view.loadUrl(PageUrls.getNavUrlWithHeader(mActivity));
        } else {
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                view.setSaveEnabled(false);
                view.loadUrl(AppManager.getInstance().getTabManager().getLibraryKey());
            } else {
                mBrowserController.openThirdAppChooser(failingUrl);
            }
        }
        ALog.d(TAG, 2, "onReceivedError:" + errorCode + " desc:" + description + " url:" + failingUrl);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        ALog.d(TAG, 2, "onReceivedTitle:" + title);
        mBrowserController.update();
        // Records a history entry each time a title arrives, paired with the view's current URL.
        mBrowserController.updateHistory(title, view.getUrl());
    }

    @Override
    public void onCloseWindow(WebView window) {

    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // A temporary WebView takes the new window and passes its URL to this WebView, so a popup
        // opens in the current tab. Returning true reports that the window was created.
        final WebView parent = view;
        WebView popup = new WebView(view.getContext());
        popup.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView w, String url) {
                parent.loadUrl(url);
                return true;
            }
        });
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        // Sent only after setWebView, so the WebView receives the popup view when it handles the
        // message.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true claims the chooser, so the controller is then responsible for delivering
        // a result to uploadFile.
        mBrowserController.showFileChooser(uploadFile);
        return true;
    }

    @Override
    public void onHideCustomView() {
        mBrowserController.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view,
                                 int requestedOrientation,
                                 WebChromeClient.CustomViewCallback callback) {
        // Passes the activity's current requested orientation, not the requestedOrientation
        // argument supplied by the page.
        Activity app = mBrowserController.getActivity();
        // noinspection SourceLockedOrientationActivity
        mBrowserController.onShowCustomView(view, app.getRequestedOrientation(), callback);
    }

    @Override
    public boolean shouldInterceptRequest(WebView view, String url) {
        // Returns false once right after reloadUrl, clearing the flag. Otherwise it returns true
        // only when a proxy is set and the last hit test found a recognised element type; with no
        // hit target the type is UNKNOWN_TYPE and the result is false.
        if (mIsReload) {
            mIsReload = false;
            return false;
        } else {
            boolean sendCallback = false;
            WebView.HitTestResult result = view.getHitTestResult();
            if (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE
                    && mBrowserProxy != null) {
                sendCallback = true;
            }
            return sendCallback;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each navigation is given to the proxy along with the last loaded URL, and true is
        // returned so the WebView never loads it itself; with no proxy set, the navigation does
        // not happen.
        if (mBrowserProxy != null) {
            mBrowserProxy.onNewPageUrl(mLoadUrl, url, view);
        }
        return true;
    }

    @Override
    public void onFindResultReceived(int checkIndex,
                                     int totalNum, boolean isDoneCounting) {
        if (mBrowserController != null) {
            // Counts are stored only when counting is finished, but partial results are still
            // forwarded to the controller.
            if (isDoneCounting) {
                mSearchTotalNum = totalNum;
                mSearchCheckIndex = checkIndex;
            }
            mBrowserController.onFindResultReceived(checkIndex, totalNum, isDoneCounting);
        }
    }
}
