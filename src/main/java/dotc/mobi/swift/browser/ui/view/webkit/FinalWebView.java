/*
 * A BrowserWebView for the final view: it builds an InnerSrolledWebView instead of the default
 * view and reports isFinalView as true, which makes long clicks consumed and sends page errors to
 * the navigation page. It never asks for requests to be intercepted.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.webkit.WebView;

import dotc.mobi.swift.browser.callback.BrowserViewCallback;

public class FinalWebView extends BrowserWebView {


    public FinalWebView(Activity activity, BrowserViewCallback controller, String url, boolean incognito) {
        super(activity, controller, url, incognito);
    }

    /**
     * Assigned only after the superclass constructor returns, so it is still null while
     * onCreateWebView runs.
     */
    final String TAG="FinalWebView";
    @Override
    public void onCreateWebView(String url, boolean incognito) {
        mWebView = new InnerSrolledWebView(mActivity, this, url, incognito);
    }

    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public boolean isFinalView() {
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {

    }

    @Override
    public boolean shouldInterceptRequest(WebView view, String url) {
        return false;
    }
}
