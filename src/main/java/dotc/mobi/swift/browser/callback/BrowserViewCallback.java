/*
 * Declares the calls a web view's clients make back into the hosting browser screen: progress,
 * history and URL updates, file choosing, full-screen custom views, find-in-page results, long
 * presses and action bar visibility. The implementer also supplies its Activity and reports
 * whether a proxy is ready.
 */
package dotc.mobi.swift.browser.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface BrowserViewCallback {

    void openThirdAppChooser(String thirdAppUrl);

    void update();

    void updateProgress(WebView view, int progress);

    void updateHistory(String title, String url);
    
    /**
     * The boolean tells the implementer whether it should apply the new URL.
     */
    void updateUrl(String url,boolean update);

    void showFileChooser(ValueCallback<Uri[]> filePathCallback);

    void onShowCustomView(View view, int
            requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * Reports the matches of a find-in-page search.
     */
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);

    void onLongPress(MotionEvent p);

    Activity getActivity();

    /**
     * Hide the action bar
     */
    void hideActionBar();
    
    void showActionBar();

    void longClickPage(String url, float x, float y);
    
    boolean isProxyReady();

}
