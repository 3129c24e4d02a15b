/*
 * A WebView that, when built with a CustumWebviewInterface, installs a page client and a chrome
 * client that forward their callbacks to that interface, plus a JavaScript bridge and a find
 * listener; without one it only loads its start URL and applies settings. The constructor stores
 * the interface and incognito flag before calling initializePreferences, which reads both.
 * initializePreferences can be called again to reapply changed settings, since each call sets an
 * explicit value, the colour filter layer included. The page client itself drops requests to
 * ad-block hosts, and the chrome client answers location prompts from AppSettings rather than the
 * interface.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dotc.mobi.swift.browser.download.DownloadStartListener;
import dotc.mobi.swift.browser.helper.AdblockManager;
import dotc.mobi.swift.browser.jsbridge.BaseJavaScriptInterface;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.view.webkit.iface.CustumWebviewInterface;

import java.io.ByteArrayInputStream;

/**
 * The WebView pages run in. Page and chrome events go to the CustumWebviewInterface; settings come
 * from AppSettings; downloads go to a DownloadStartListener.
 */
public class CustumWebView extends WebView {

    // agent choice 2 and 3
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private static final String MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    // text zoom for stored text sizes 1 (largest) to 5 (smallest)
    private static final int[] TEXT_ZOOM = {200, 150, 100, 75, 50};
    // render modes 1 and 3 invert each colour
    private static final float[] NEGATIVE = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};

    /**
     * Null for views built without an interface; the page client, chrome client, JavaScript bridge
     * and find listener are then never installed, which is why their callbacks use this field
     * without null checks.
     */
    protected CustumWebviewInterface mInterface;
    protected boolean mWithMargin = true;
    /**
     * Consulted for the cookie policy only when mInterface is null; otherwise the interface
     * decides incognito.
     */
    private boolean mIncognito;

    public CustumWebView(Context context) {
        super(context);
    }

    public CustumWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustumWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustumWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Builds a view with no interface, so only the download listener, DOM storage, settings and
     * the initial load apply.
     */
    public CustumWebView(Activity activity, String url, boolean incognito) {
        this(activity, null, url, incognito);
    }

    public CustumWebView(Activity activity, CustumWebviewInterface webviewInterface, String url, boolean incognito) {
        super(activity);
        mInterface = webviewInterface;
        // Both fields are assigned before initializePreferences runs, because it reads them to
        // pick the cookie policy.
        mIncognito = incognito;
        setDownloadListener(new DownloadStartListener(activity));
        // Set outside initializePreferences, so reapplying preferences never turns DOM storage
        // off.
        getSettings().setDomStorageEnabled(true);
        initializePreferences(activity);
        if (mInterface != null) {
            setWebViewClient(new PageClient());
            setWebChromeClient(new ChromeClient(activity));
            // Page scripts reach BaseJavaScriptInterface under the global name JavaProxy.
            addJavascriptInterface(new BaseJavaScriptInterface(activity), "JavaProxy");
            setFindListener(new FindListener() {
                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    // Relays the match ordinal and count from findAll searches to the interface;
                    // isDoneCounting is false while the count is not yet final.
                    mInterface.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            });
        }
        // A null or empty url leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * Applies JavaScript, images, text size, user agent, cookies, location, passwords, text reflow
     * and render mode from AppSettings.
     */
    public void initializePreferences(Context ctx) {
        AppSettings prefs = AppSettings.getInstance();
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(prefs.isJava());
        settings.setJavaScriptCanOpenWindowsAutomatically(prefs.isNewWindows());
        // Both image settings follow the same flag, so blocking stops network fetches and
        // automatic loading together.
        settings.setBlockNetworkImage(prefs.isBlockImages());
        settings.setLoadsImagesAutomatically(!prefs.isBlockImages());
        int size = prefs.getTextSize();
        // Example: stored size 2 gives TEXT_ZOOM[1] = 150; 0, 6 or any value outside 1 to 5 falls
        // back to 100.
        settings.setTextZoom(size >= 1 && size <= TEXT_ZOOM.length ? TEXT_ZOOM[size - 1] : 100);
        settings.setUseWideViewPort(prefs.isWideViewport());
        settings.setLoadWithOverviewMode(prefs.isOverviewMode());
        settings.setGeolocationEnabled(prefs.isLocation());
        settings.setSavePassword(prefs.isPasswords());
        settings.setLayoutAlgorithm(prefs.isTextReflow() ? WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING : WebSettings.LayoutAlgorithm.NORMAL);
        // render mode 0 normal, 1 inverted, 2 grayscale, 3 inverted grayscale
        int mode = prefs.getRenderMode();
        Paint paint = null;
        if (mode >= 1 && mode <= 3) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 1 keeps colours for mode 1; 0 turns modes 2 and 3 gray before any
            // inversion, since postConcat applies NEGATIVE after it.
            matrix.setSaturation(mode == 1 ? 1 : 0);
            if (mode != 2) {
                matrix.postConcat(new ColorMatrix(NEGATIVE));
            }
            paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        // A hardware layer draws the view through the paint's colour filter; mode 0 or an unknown
        // mode resets to no layer, which removes a filter left from an earlier call.
        setLayerType(paint == null ? LAYER_TYPE_NONE : LAYER_TYPE_HARDWARE, paint);
        // The system default is kept for every choice other than 2, 3 and 4, and for choice 4 it
        // is handed to getUserAgent as the argument.
        String agent = WebSettings.getDefaultUserAgent(ctx);
        switch (prefs.getAgentChoose()) {
            case 2:
                agent = DESKTOP_USER_AGENT;
                break;
            case 3:
                agent = MOBILE_USER_AGENT;
                break;
            case 4:
                agent = prefs.getUserAgent(agent);
                break;
            default:
                break;
        }
        settings.setUserAgentString(agent);
        // Example: with an interface reporting incognito, isIncognitoCookies decides acceptance
        // and isCookies is ignored.
        boolean incognito = mInterface != null ? mInterface.isIncognito() : mIncognito;
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is process-wide, so this accept setting affects every WebView in the app,
        // while the third-party setting applies to this view only.
        cookieManager.setAcceptCookie(incognito ? prefs.isIncognitoCookies() : prefs.isCookies());
        cookieManager.setAcceptThirdPartyCookies(this, prefs.isThirdParty());
    }

    /**
     * 1: a parent may take a sideways swipe, -1: the swipe stays here, 0: not decided. A plain
     * CustumWebView never asks.
     */
    public int interceptFlag() {
        return 0;
    }

    /**
     * Does nothing here, matching interceptFlag's constant 0.
     */
    public void resetInteceptFlag() {
    }

    public void setWithMargin(boolean withMargin) {
        mWithMargin = withMargin;
    }

    /**
     * PageClient routes through this method rather than straight to the interface, so a subclass
     * override sees every page start.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mInterface != null) {
            mInterface.onPageStarted(view, url, favicon);
        }
    }

    class PageClient extends WebViewClient {

        /**
         * A navigation the interface intercepts goes to its shouldOverrideUrlLoading; any other
         * loads here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If the interface does not intercept, the && stops early and returns false, and the
            // WebView loads the URL itself without the second call.
            return mInterface.shouldInterceptRequest(view, url) && mInterface.shouldOverrideUrlLoading(view, url);
        }

        /**
         * While ad block is on, a request to a host on AdblockManager.blockedDomains (lower-cased as
         * the list is) gets an empty response; any other loads as before.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host != null && AppSettings.getInstance().isAdBlock()
                    && AdblockManager.blockedDomains.contains(host.toLowerCase(AdblockManager.locale))) {
                // A new stream per request, since each response body is read once.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            // The base implementation returns null, which lets the WebView fetch normally.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CustumWebView.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mInterface.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mInterface.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    class ChromeClient extends WebChromeClient {

        final Activity activity;

        ChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mInterface.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mInterface.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            mInterface.onReceivedIcon(view, icon);
        }

        @Override
        public void onCloseWindow(WebView window) {
            mInterface.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return mInterface.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // This older overload carries no orientation, so the activity's current requested
            // orientation is passed on.
            mInterface.onShowCustomView(view, activity.getRequestedOrientation(), callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            mInterface.onShowCustomView(view, requestedOrientation, callback);
        }

        @Override
        public void onHideCustomView() {
            mInterface.onHideCustomView();
        }

        /** A page may locate while the location setting is on; the grant is remembered until cleared. */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            boolean allow = AppSettings.getInstance().isLocation();
            // The third argument is retain, so only a grant is remembered; a denial is asked again
            // on the next request.
            callback.invoke(origin, allow, allow);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return mInterface.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
