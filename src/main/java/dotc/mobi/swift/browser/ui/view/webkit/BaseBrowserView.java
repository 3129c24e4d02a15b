package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import dotc.mobi.swift.browser.callback.BrowserViewCallback;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ProxyManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

/**
 * Base of the browser views: holds the hosting activity and the fullscreen video state. The views
 * are inflated from layouts, so onCreateView and onCreatedView run once inflation is finished.
 */
public abstract class BaseBrowserView extends FrameLayout implements BrowserViewCallback {

    protected Activity mContext;
    protected View mCustomView;
    protected WebChromeClient.CustomViewCallback mCustomViewCallback;
    protected FrameLayout mFullscreenContainer;
    protected int mOriginalOrientation;
    protected VideoView mVideoView;
    protected boolean mSystemBrowser;

    public BaseBrowserView(Context context) {
        super(context);
        mContext = activityOf(context);
    }

    public BaseBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = activityOf(context);
    }

    public BaseBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = activityOf(context);
    }

    // the hosting activity, also when the view was inflated with a themed wrapper of it
    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onCreateView();
        onCreatedView();
    }

    public void onCreateView() {
    }

    public void onCreatedView() {
    }

    /**
     * Leaves a fullscreen video before the view goes away.
     */
    public void onDestory() {
        if (mCustomView != null) {
            onHideCustomView();
        }
    }

    public boolean getSystemBrowser() {
        return AppSettings.getInstance().isSystemBrowser();
    }

    /**
     * Offers Tor when it is installed and starts the chosen proxy.
     */
    public void checkForProxy() {
        ProxyManager proxyManager = AppManager.getInstance().getProxyManager();
        if (proxyManager == null)
            return;
        proxyManager.promptProxyChoice(mContext);
        if (AppSettings.getInstance().isUseProxy()) {
            proxyManager.startProxy(mContext);
        }
    }

    public abstract void toggleActionBar();

    public abstract void requestFocusNodeHref(Message hrefMsg);

    public abstract void setFullScreen(boolean enabled);

    public abstract boolean isFullScreen();

    public abstract void openBookmarkPage(WebView view);

    public abstract void onCreateWindow(boolean isUserGesture, Message resultMsg);

    public void closeEmptyTab() {
    }

    @Override
    public void update() {
    }

    @Override
    public void updateProgress(WebView view, int progress) {
    }

    @Override
    public void updateHistory(String title, String url) {
    }

    @Override
    public void updateUrl(String url, boolean update) {
    }

    /**
     * No file picker here: the request is answered as cancelled.
     */
    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
    }

    /**
     * With no url, longClickPage reads the link or image from the page's hit test.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        longClickPage(null, e.getX(), e.getY());
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    /**
     * Leaves the fullscreen video when it ends; on an error the player then reports completion.
     */
    public class VideoCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        final BaseBrowserView view;

        public VideoCompletionListener() {
            view = BaseBrowserView.this;
        }

        public VideoCompletionListener(BaseBrowserView view) {
            this.view = view;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            view.onHideCustomView();
        }
    }
}
