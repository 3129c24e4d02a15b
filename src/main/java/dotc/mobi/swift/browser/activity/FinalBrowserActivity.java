/*
 * Shows a single page whose URL arrives in the intent, inside a FinalBrowserView under a visible
 * nav top bar. onCreate reads the URL and title extras and then loads the URL through the view.
 * onDestroy runs the view's own teardown. On a theme change, the theme's background and font
 * colours are pushed into the page's WebView through JsBridge, and the unblurred background image
 * is applied.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;
import dotc.mobi.swift.browser.ui.view.webkit.FinalBrowserView;

public class FinalBrowserActivity extends ThemableActivity {

    private final String TAG = "BR_FinalBrowserActivity";
    private NavTopbar mNavTopbar;
    private FinalBrowserView mWebContent = null;
    private String mUrl = "";
    private ImageView imgViewBg;
    String mTitle = "";
    private TopbarCallback mTopbarInterface = new FinalBrowserTitleListener(this);
    private View mCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_final_browser);
        mNavTopbar = (NavTopbar) findViewById(R.id.navTopbar);
        mWebContent = (FinalBrowserView) findViewById(R.id.webcontent);
        // Both extras replace the "" defaults, and they become null if the intent lacks them.
        mUrl = this.getIntent().getStringExtra("FINAL_BROWSER_INTENT_URL");
        mTitle = this.getIntent().getStringExtra("FINAL_BROWSER_INTENT_TITLE");
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        mNavTopbar.setNavTopBarInterface(mTopbarInterface);
        mNavTopbar.setVisibility(View.VISIBLE);
        loadUrl();
    }

    public void loadUrl() {
        mWebContent.loadBrowserView(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebContent.onDestory();
    }

    @Override
    protected void onThemeSettings() {
        // Skips the page theming while mWebContent has not been found yet.
        if (mWebContent != null) {
			JsBridge.applyDarkTheme(mWebContent.mCurrentView.getWebView(),
					ThemeManager.getInstance().getBgColor(),
					ThemeManager.getInstance().getFontColor());
		}
        // Unlike the other screens, this one does not call super and applies the plain background
        // rather than the blurred one.
        ThemeManager.getInstance().applyBackground(imgViewBg);
    }
}
