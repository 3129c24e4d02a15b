/*
 * A BrowserView that shows one FinalWebView full screen, inflating the browser layout into itself
 * and placing the web view in its content frame. onCreateView builds the layout and the
 * FinalWebView, and onCreatedView then adds that view to the frame, so the two must run in that
 * order. Many controller callbacks do nothing here: the action bar is never shown, and find
 * results, long presses, third-app links and focus-node requests are ignored. The proxy is never
 * reported ready.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.manager.ThemeManager;

public class FinalBrowserView extends BrowserView {

    protected FrameLayout mBrowserFrame;
    View mRootView;

    public FinalBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FinalBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinalBrowserView(Context context) {
        super(context);
    }

    
    @Override
    public void onCreateView() {
        super.onCreateView();
        LayoutInflater factory = LayoutInflater.
                from(mContext);
        View layout = factory.inflate(R.layout.layout_browser, this, false);
        mRootView = layout.findViewById(R.id.rootView);
       
        setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.setVerticalScrollBarEnabled(false);
        // Software layering is applied only when Constants.API is HONEYCOMB or lower.
        if (Build.VERSION_CODES.HONEYCOMB >= Constants.API) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mBrowserFrame = (FrameLayout) layout.findViewById(R.id.content_frame);
        // The system browser is looked up before checkForProxy runs.
        mSystemBrowser = getSystemBrowser();
        checkForProxy();
        mBrowserFrame.setBackgroundColor(mBackgroundColor);
        // Built with an empty URL and incognito off; its constructor creates an
        // InnerSrolledWebView through FinalWebView.onCreateWebView.
        mCurrentView = new FinalWebView(mContext, this, "", false);
    }
    
    @Override
    public void onCreatedView() {
        super.onCreatedView();
        mBrowserFrame.addView(mCurrentView.getWebView(), Constants.MATCH_PARENT);
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void onFindResultReceived(int checkindex, int total, boolean done) {

    }

    @Override
    public void openThirdAppChooser(String url) {

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public WebView getWebView() {
        return mCurrentView.getWebView();
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean isProxyReady() {
        return false;
    }

    @Override
    public void requestFocusNodeHref(Message msg) {

    }
    /**
     * Applies the search bar theme to the inflated root; does nothing if onCreateView has not run
     * yet.
     */
    public void setBackGroundColor(){
        if (mRootView!=null){
            ThemeManager.getInstance().applySearchBarTheme(mRootView);
        }
    }
}
