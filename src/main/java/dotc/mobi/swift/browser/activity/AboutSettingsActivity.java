/*
 * Shows the about screen with the app version and an upgrade badge. onCreate inflates the layout
 * and wires the top bar. initView then looks up the rows and attaches their click listeners, and
 * initData fills in the version text and sets the badge from UpgradeManager. checkNewVersion is
 * the public entry point for a version check: it shows a modal loading dialog, then either acts on
 * an upgrade that is already ready or hands the dialog to UpgradeCheckCallback. Theme changes
 * reapply the blurred background.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.events.Analytics;
import com.util.AppInfo;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.JsBridge;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;
import dotc.mobi.swift.browser.ui.view.webkit.FinalBrowserView;
import dotc.mobi.swift.browser.view.LoadingView;

import mobi.ellaria.browser.upgradelibrary.UpgradeManager;

/**
 * About screen showing the app version, an upgrade badge, and rows for version check, help,
 * agreement and licences.
 */
public class AboutSettingsActivity extends ThemableActivity {

    private final String   TAG              = "BR_" + AboutSettingsActivity.class.getSimpleName();
    Context                mContext         = null;
    private FinalBrowserView      mWebContent      = null;
    private NavTopbar      mNavTopbar;
    private View	 mVersionView = null;
    private View   mHelpView = null;
    private View 	mAgreeView = null;
    ImageView	mImgRed = null;
    private TextView		mTvVersion = null;
    private String mVersion = null;
    private ImageView imgViewBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_settings);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        mNavTopbar = (NavTopbar) findViewById(R.id.navTopbar);
        // The top bar reads its buttons and title from mTopbarInterface, a field initialised when
        // the object is built, so it is already set here.
        mNavTopbar.setNavTopBarInterface(mTopbarInterface);
        // initView must run before initData, because initData writes into mTvVersion and mImgRed,
        // which initView looks up.
        initView();
        initData();
    }
    
    private void initView(){
    	mVersionView = findViewById(R.id.about_function_version);
    	mHelpView = findViewById(R.id.about_function_help);
    	mAgreeView = findViewById(R.id.about_function_agreement);
    	mImgRed = (ImageView) findViewById(R.id.about_iv_red);
    	mTvVersion = (TextView) findViewById(R.id.about_tv_version);
    	bindListener();
    }
    
    private void bindListener(){
    	mVersionView.setOnClickListener(new AboutSettingsClickListener(this));
    	mHelpView.setOnClickListener(new AboutHelpClickListener(this));
    	mAgreeView.setOnClickListener(new AboutSettingsOpenListener(this));
    	findViewById(R.id.about_function_license).setOnClickListener(new OpenLicenseListener(this));
    }
    
    private void initData(){
    	// refreshView passes mContext to UpgradeManager, so it has to be set before refreshView
    	// runs below.
    	mContext = this;
    	mVersion = AppInfo.getInstance(mContext).getVersionName();
    	// A version name of "2.1.0", for example, is shown as "V2.1.0".
    	mTvVersion.setText("V" + mVersion);
    	refreshView();
    }
    
    private void refreshView(){
    	UpgradeManager um = UpgradeManager.getInstance(mContext);
    	if(um.isUpgradeAvailable()){
    		mImgRed.setVisibility(View.VISIBLE);
    	} else {
    		// INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does
    		// not shift when the badge appears.
    		mImgRed.setVisibility(View.INVISIBLE);
    	}
    }
    
    public void checkNewVersion(final Context context) {
        final LoadingView loadingView = new LoadingView(context, "Loading");
        // Touching outside does not close the dialog, so it stays up until one of the branches
        // below deals with it.
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.show();
        
        final UpgradeManager um = UpgradeManager.getInstance(context);
        Analytics.trackValueEvent("set_about", "update", 1l);
        // When an upgrade is already ready, no check is needed: the cached version's from flag
        // chooses between opening its download URL and installing the APK. The badge is shown and
        // the dialog is closed at once.
        if(um.isUpgradeReady()) {
        	if(um.getCachedVersion().from){
        		um.openDownloadUrl();
        	} else {
        		um.installApk();
        	}
        	mImgRed.setVisibility(View.VISIBLE);
        	loadingView.dismiss();
        } else {
        	// Otherwise the dialog is left showing and passed to UpgradeCheckCallback together
        	// with this activity and the context.
        	um.checkVersion(new UpgradeCheckCallback(this, context, loadingView));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home arrow, closes the screen.
        finish();
        return true;
    }

    private TopbarCallback mTopbarInterface = new TopbarInterfaceImpl(this);


    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        if (mWebContent != null) {
            JsBridge.applyDarkTheme(mWebContent.mCurrentView.getWebView(), ThemeManager.getInstance().getBgColor(), ThemeManager.getInstance().getFontColor());
        }
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }

}
