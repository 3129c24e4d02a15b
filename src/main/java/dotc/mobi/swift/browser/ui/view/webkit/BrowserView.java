/*
 * Drives one BrowserWebView, mCurrentView, inside the BaseBrowserView framework and answers its
 * callbacks. onCreateView picks a transparent background. onCreatedView configures the web view
 * with JavaScript, hidden scroll bars and a JsBridge object exposed to pages, and loadBrowserView
 * loads URLs into it. onShowCustomView and onHideCustomView form a pair for fullscreen content:
 * the first places the page's custom view in a holder over the window decor, hides the web view
 * and sets the fullscreen flag; the second reverses those steps and restores the saved
 * orientation. Requests for a new window are redirected so their target loads in the current view.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.WebViewEntity.FullscreenHolder;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.manager.AppManager;

import org.obroto.alog.ALog;

public abstract class BrowserView extends BaseBrowserView {

    final String TAG = "BaseBrowserView";

    /**
     * loadBrowserView, onCreatedView, onDestory, onHideCustomView and onCreateWindow skip their
     * work when this is null. getWebView, requestFocusNodeHref and onShowCustomView dereference it
     * directly.
     */
    public BrowserWebView mCurrentView;
    protected int mBackgroundColor;

    public BrowserView(Context context) {
        super(context);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onCreateView() {
        super.onCreateView();
        // Stored for onCreatedView, which paints the web view's background with it.
        mBackgroundColor = mContext.getResources().getColor(android.R.color.transparent);
    }

    /**
     * Does nothing when no web view is set. Otherwise it marks the view as the foreground tab and
     * resumes timers before loading the URL.
     */
    public void loadBrowserView(String url) {

        if (mCurrentView != null) {
            mCurrentView.setForegroundTab(true);
            mCurrentView.resumeTimers();
            mCurrentView.getWebView().loadUrl(url);
        }
    }

    public WebView getWebView(){
        return mCurrentView.getWebView();
    }

    @Override
    public void onCreatedView() {

        if (mCurrentView != null) {
            mCurrentView.getWebView().getSettings().setJavaScriptEnabled(true);
            mCurrentView.getWebView().setVerticalScrollBarEnabled(false);
            mCurrentView.getWebView().setBackgroundColor(mBackgroundColor);
            mCurrentView.getWebView().setHorizontalScrollBarEnabled(false);
            // Pages reach the JsBridge methods through a global JavaScript object named JavaProxy,
            // and the bridge is given this same web view.
            mCurrentView.getWebView().addJavascriptInterface(new JsBridge(getActivity(), mCurrentView.getWebView()), "JavaProxy");
            mCurrentView.getWebView().setWithMargin(false);
            mCurrentView.setForegroundTab(true);
        }
    }

    @Override
    public boolean isProxyReady() {
        return true;
    }


    @Override
    public void onDestory() {
        super.onDestory();
        if (mCurrentView != null) {
            mCurrentView.onDestroy();
        }
    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void toggleActionBar() {

    }

    @Override
    public void longClickPage(String url, float x, float y) {
        ALog.d(TAG,2,"longClickPage:"+url);
    }

    @Override
    public void requestFocusNodeHref(Message hrefMsg) {
        mCurrentView.getWebView().requestFocusNodeHref(hrefMsg);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // A null view is ignored. If a custom view is already showing and a callback is given, the
        // new request is refused at once through that callback.
        if (view != null) {
            if (mCustomView != null && callback != null) {
                callback.onCustomViewHidden();
                return;
            }

            // setKeepScreenOn can throw SecurityException; it is logged and the view is still
            // shown.
            try {
                view.setKeepScreenOn(true);
            } catch (SecurityException e) {
                android.util.Log.e("SwiftBrowser", "WebView is not allowed to keep the screen on");
            }

            // Saved so onHideCustomView can restore it; the orientation itself is not changed
            // here.
            mOriginalOrientation = mContext.getRequestedOrientation();

            FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();

            mFullscreenContainer = new FullscreenHolder(mContext);

            mCustomView = view;
            // The holder fills the decor view, placing the custom view above all of the activity's
            // content.
            mFullscreenContainer.addView(mCustomView, Constants.COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, Constants.COVER_SCREEN_PARAMS);

            setFullScreen(true);

            mCurrentView.setVisibility(View.GONE);
            // When the custom view is a FrameLayout whose focused child is a VideoView,
            // VideoCompletionListener handles both error and completion of that video.
            // onHideCustomView clears both listeners.
            if (view instanceof FrameLayout) {
                if (((FrameLayout) view).getFocusedChild() instanceof VideoView) {
                    mVideoView = (VideoView) ((FrameLayout) view).getFocusedChild();
                    mVideoView.setOnErrorListener(new VideoCompletionListener(this));
                    mVideoView.setOnCompletionListener(new VideoCompletionListener(this));
                }
            }
            // onHideCustomView returns early while this is null, so a show without a callback
            // cannot be undone through it.
            this.mCustomViewCallback = callback;

        }

    }

    @Override
    public void setFullScreen(boolean enabled) {
        // Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags alone. For
        // example, flags 0x100 become 0x500 when the 0x400 bit is enabled and return to 0x100 when
        // it is disabled. Disabling also makes a present custom view's system UI visible.
        Window window = mContext.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if (mCustomView != null) {
                mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(winParams);
    }

    @Override
    public void onHideCustomView() {

        // Undoes nothing unless a custom view, its callback and the web view all exist.
        if ((mCustomView == null) || (mCustomViewCallback == null) || (mCurrentView == null)) {
            return;
        }

        Log.d("SwiftBrowser", "onHideCustomView");
        mCurrentView.setVisibility(View.VISIBLE);
        try {
            mCustomView.setKeepScreenOn(false);
        } catch (SecurityException e) {
            Log.e("SwiftBrowser", "WebView is not allowed to keep the screen on");
        }

        // Returns to the app's own fullscreen setting rather than simply clearing the flag.
        // mCustomView is still set at this point, so disabling also resets its system UI
        // visibility.
        setFullScreen(AppManager.getInstance().getResourceLoader().isFullscreen());

        FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();

        if (decor != null) {
            decor.removeView(mFullscreenContainer);
        }

        // From API 19 on, the callback is not invoked here; below that, any error it throws is
        // swallowed.
        if(Constants.API < 19){
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Throwable ignored) {

            }
        }

        // Clearing these lets the next onShowCustomView proceed instead of being refused.
        mFullscreenContainer = null;
        mCustomView = null;
        if (mVideoView != null) {
            mVideoView.setOnErrorListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView = null;
        }
        // Restores the orientation saved in onShowCustomView.
        mContext.setRequestedOrientation(mOriginalOrientation);
    }

    @Override
    public void openBookmarkPage(WebView view) {
    }

    @Override
    public void onCreateWindow(boolean isUserGesture, Message resultMsg) {
        // With no message or no current view, the message is never sent and no window is supplied.
        if (resultMsg != null && mCurrentView != null) {
            // Hand a new WebView to the requesting transport and load its target in the current view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView popupView = new WebView(mContext);
            // Each navigation the popup attempts is cancelled by returning true and loaded in the
            // current web view instead, so the target opens in the current tab.
            popupView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (mCurrentView != null) {
                        mCurrentView.getWebView().loadUrl(url);
                    }
                    return true;
                }
            });
            // The transport must carry the new WebView before sendToTarget hands it back to the
            // web view that asked for the window.
            transport.setWebView(popupView);
            resultMsg.sendToTarget();
        }
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }
}
