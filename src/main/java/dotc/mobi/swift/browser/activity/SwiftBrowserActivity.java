/*
 * Hosts the browser's main screen. It wires together a swipeable content pager, a browser pager
 * that starts hidden, a separate nav/news web view, a foot bar and a find-in-page bar. onCreate
 * builds the views in a fixed order, registers with EventBus and routes the launch intent through
 * handleNewIntent, which onNewIntent reuses for later intents. The onEventMainThread handlers
 * react to status-bar, ad-block, search-engine and brightness events until onDestroy unregisters
 * them. Small listener classes receive this activity and work through its package-private fields,
 * such as mBrowserView, mFootBar and currentFragment.
 */
package dotc.mobi.swift.browser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.setting.DefaultBrowserSettingActivity;
import dotc.mobi.swift.browser.adapter.ContentFragmentAdapter;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.BrightnessDialogEvent;
import dotc.mobi.swift.browser.event.StateBarStateEvent;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.jsbridge.BrowserController;
import dotc.mobi.swift.browser.jsbridge.BrowserMenuListener;
import dotc.mobi.swift.browser.manager.ActivityStack;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.helper.AdblockManager;
import dotc.mobi.swift.browser.helper.AppNotificationUtils;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.helper.UpgradeHelper;
import dotc.mobi.swift.browser.ui.fragment.MultiSitesFragment;
import dotc.mobi.swift.browser.ui.fragment.NavigateFragment;
import dotc.mobi.swift.browser.ui.fragment.NewsFragment;
import dotc.mobi.swift.browser.ui.view.FootBarView;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserViewPager;
import dotc.mobi.swift.browser.ui.view.webkit.NavFinalBrowserView;
import dotc.mobi.swift.browser.ui.view.webkit.iface.WebviewContextInterface;
import dotc.mobi.swift.browser.ui.widge.SwipeLeftSensitiveLayout;
import dotc.mobi.swift.browser.view.BrightnessAlertDialog;
import dotc.mobi.swift.browser.view.ContentViewPager;
import dotc.mobi.swift.browser.view.DefaultAutoCompelteText;
import dotc.mobi.swift.browser.view.FloatHintView;

import com.wellenix.events.Analytics;

import adblock.proxy.local.server.AdblockServer;

import de.greenrobot.event.EventBus;

import org.adblockplus.android.Starter;
import org.adblockplus.brazil.event.AbpEvent;
import org.obroto.alog.ALog;

public class SwiftBrowserActivity extends ThemableActivity implements WebviewContextInterface{

	/**
	 * Read once per class load; initActionBarView compares it against 18 to decide whether to open
	 * the WebIconDatabase.
	 */
	private static final int API = android.os.Build.VERSION.SDK_INT;

	private boolean mDarkTheme;
	private boolean mColorMode;
	private boolean mFullScreen;
	private ImageView imgViewBg;
	/**
	 * Set in initData and cleared in onDestroy, so a null value tells late callbacks such as
	 * PaletteColorListener that the activity is gone.
	 */
	Activity mActivity;
	ContentViewPager mPager;
	private SwipeLeftSensitiveLayout mSwiptLeftLayout;
	ContentFragmentAdapter adapterViewPager;

	private Bitmap mWebpageBitmap;
	FootBarView mFootBar;
	NavFinalBrowserView mNavFinalView;
	LinearLayout mSearchBar;

	LinearLayout mStateLinear = null;

	/**
	 * Stays null until initBrowser runs. onPause, saveOpenTabs, searchTheWeb and updateTabsNum
	 * dereference it without a check, so they rely on onCreate having completed.
	 */
	public BrowserViewPager mBrowserView = null;
	BrowserController mBrowserViewDelegate = null;

	/**
	 * Holds the time of the last "press back again" toast. Starting at 0 means the first back
	 * press always shows the toast rather than exiting.
	 */
	private long mLastBackTime = 0;

	int currProgress = 0;
	private boolean mSystemBrowser = false;

	private boolean mIsNewIntent = false;

	private ImageButton mIbtnForward = null;
	private ImageButton mIbtnBack = null;
	private ImageButton mIbtnMore = null;
	private View mBtnTabs = null;
	private TextView mTvTabsNum = null;
	/**
	 * A single drawable whose color PaletteColorListener animates; its current color is the
	 * animation's start value.
	 */
	final ColorDrawable mBackground = new ColorDrawable();


	FragmentManager fragmentManager = null;
	MultiSitesFragment multiSitesFragment = null;

	/**
	 * Set by fragmentAdd. When it is non-null, onKeyDown skips the browser's history navigation
	 * and consumes back presses itself.
	 */
	Fragment currentFragment = null;


	String TAG = "SwiftBrowserActivity";
	boolean isHaveWebView = false;
	private FrameLayout mViewMain = null;
	View mCutView = null;


	public View getMainView() {
		return mCutView;
	}

	/**
	 * Only VISIBLE counts, so a browser view that is INVISIBLE or GONE reports false.
	 */
	public boolean isBrowserShow() {
		return mBrowserView.getVisibility()==View.VISIBLE;
	}


	public void hideBrowser() {
		mBrowserView.hideView();
	}

	public void showBrowser() {
		mBrowserView.showView();
	}


	@Override
	protected boolean needOrientation() {
		return false;
	}

	/**
	 * The init order matters. initData sets mActivity, which initActionBarView hands to the
	 * proxy manager. initBrowser must run before initActionBarView, because updateSearchImage
	 * only reaches mBrowserView once it is set. initFootView and initActionBarView must finish
	 * before showFloatTipsView, which uses mFootBar and mViewMain.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		initUpdate();
		initData();
		initBrowser();
		initActionBarView();
		initContentView();
		initFootView();
		initNavView();

		// The ad blocker is started here only if it is enabled at launch. Later on/off changes
		// arrive as UIEvent.AdblockEvent.
		if (AppSettings.getInstance().isAdBlock())
			initAdBlock();
		// Registration happens before the launch intent is handled, so events posted while
		// handling it reach this activity. Any exception from either step is printed and onCreate
		// continues.
		try {
			EventBus.getDefault().register(this);
			handleNewIntent(getIntent());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Needs mFootBar, so it must stay after initFootView.
		this.mFootBar.refreshUpgradeTips();
		showFloatTipsView();

		Analytics.trackValueEvent("app_start", "", 1l);
		AppNotificationUtils.showWeatherNotification(this);
	}

	private void initUpdate() {

		UpgradeHelper.checkUpgrade(this);

	}

	/**
	 * Loads the blocked domain list and starts the ad blocker.
	 */
	private void initAdBlock() {

		AdblockManager.getInstance(this.getApplicationContext()).refresh();
		Starter.start(this);

	}

	@SuppressLint("NewApi")
    final void updateStateBar() {
		// The window is fullscreen only while the browser view is visible and both the fullscreen
		// and hide-status preferences are on. For example, with the browser visible, fullscreen on
		// and hide-status off, the flag is cleared. Hiding the browser always clears the flag.
		if (mBrowserView !=null && mBrowserView.getVisibility()==View.VISIBLE){
			if (!mPreferences.isFullscreen()
					|| !mPreferences.isHideStatus()) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}


	/**
	 * EventBus calls the onEventMainThread methods on the main thread for each posted event of the
	 * parameter type, for as long as this activity is registered.
	 */
	public void onEventMainThread(StateBarStateEvent event){
		updateStateBar();
	}

	public void onEventMainThread(final AbpEvent.AdVideoEvent event) {
		// handling ads video
		Toast.makeText(this, R.string.blockvideohint, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The blocked-domain list is refreshed in both cases. Enabling starts the Starter and a local
	 * server on localhost port 2020; disabling stops both. A server failure is printed and does
	 * not undo the Starter call.
	 */
	public void onEventMainThread(final UIEvent.AdblockEvent event) {
		AdblockManager.getInstance(this.getApplicationContext()).refresh();
		if (event.isEnabled) {
			Starter.start(this);
			try {
				AdblockServer.start(BrowserApp.class.getName(), this, "localhost", 2020);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Starter.stop(this);
			try {
				AdblockServer.stop(BrowserApp.class.getName(), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Saved brightness is applied at startup only when the brightness setting is on; otherwise the
	 * window keeps its default.
	 */
	private void getBrightnessState() {
		if (AppSettings.getInstance().isBrightness()) {
			changeAppBrightness(AppSettings.getInstance().getBrightnessSize());
		}
	}
	/**
	 * mDarkTheme must be read before the webpage bitmap is built, because the bitmap depends on
	 * it.
	 */
	private void initData(){
		fragmentManager =getSupportFragmentManager();
		mActivity = this;
		mDarkTheme = AppManager.getInstance().getResourceLoader().isDarkTheme();
		mWebpageBitmap = BitmapProcessor.getWebpageBitmap(getResources(),mDarkTheme);
		getBrightnessState();
	}

	/**
	 * The fragment is created once and reused. Its tab delegate is reattached and the current
	 * tab's bitmap is captured on every call before the fragment replaces the main view.
	 */
	public void showMultPage(int state){
		if (multiSitesFragment == null)
			multiSitesFragment = new MultiSitesFragment();
		multiSitesFragment.setTabManager(mMultiSitePageDelegate);
		if (state == 1){
			mMultiSitePageDelegate.captureCurrentTabBitmap();

		}else{
			mMultiSitePageDelegate.captureCurrentTabBitmap();

		}
		fragmentAdd(multiSitesFragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (AppManager.getInstance().getResourceLoader().isColorMode()) {
		}
	}

	@SuppressLint("NewApi")
    @Override
	protected void onResume() {
		super.onResume();
		Log.d("SwiftBrowser", "onResume");

		// True when the browser view is visible or has not been created yet. FootBarView receives
		// this through a static method, so the state is shared by every foot bar.
		isHaveWebView = mBrowserView ==null||mBrowserView.getVisibility()== View.VISIBLE;
		FootBarView.changeToNoWebViewState(isHaveWebView);
		// Runs on every resume, so cookie and proxy settings changed while the activity was paused
		// are applied here.
		initializePreferences();
		supportInvalidateOptionsMenu();
		if (isHaveWebView)
			mBrowserView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tabs are saved before the browser view pauses its current tab.
		saveOpenTabs();
		mBrowserView.onTabPause();

	}

	@Override
	public void notifyVideoEnd() {
		if (mBrowserView !=null)
			mBrowserView.notifyVideoEnd();
	}


	@Override
	protected void onStop() {
		super.onStop();
		AppManager.getInstance().getProxyManager().setTunnelStarted(true);
	}

	@Override
	protected void onDestroy() {
		Log.d("SwiftBrowser", "onDestroy");
		super.onDestroy();

		Log.d("SwiftBrowser", "onPause");
		if (mBrowserView != null) {
			mBrowserView.onDestory();
			mBrowserView.destroyDrawingCache();
		}

		try {
			AppManager.getInstance().getDownloadManager().stopAllDownload();
		}catch (Exception e){
			e.printStackTrace();
		}

		mActivity = null;
		EventBus.getDefault().unregister(this);
	}

	public void saveOpenTabs() {
		mBrowserView.saveOpenTabs();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleNewIntent(intent);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Synchronized, so intents from onCreate and onNewIntent are handled one at a time. The
	 * multi-sites fragment is removed first, so every incoming intent lands on the main content.
	 */
	public synchronized void handleNewIntent(Intent intent) {
		if (intent == null ) {
			return;
		}
		mMultiSitePageDelegate.removeMultiSitesFragment();
		// 处理intent
		if (intent == null) {
			return;
		}

		String intentType = intent
				.getStringExtra(Constants.IntentAction.INTNT_TYPE);

		// Any intent carrying a non-empty type extra returns after its branch and never reaches
		// the data-URL handling below. An unrecognized type does nothing at all.
		if (!TextUtils.isEmpty(intentType)) {

			if (intentType
					.equalsIgnoreCase(Constants.IntentAction.INTNT_TYPE_SEARCH)) {
				goToSearchPage("");
			} else if (intentType
					.equalsIgnoreCase(Constants.IntentAction.INTNT_TYPE_HOT_SEARCH)) {
				// For a hot search, an empty query opens the search page, while a query such as
				// "news" goes straight to searchTheWeb.
				AppNotificationUtils.collapseStatusBar(this);
				String query = intent.getStringExtra(Constants.IntentAction.INTNT_TYPE_HOT_SEARCH_VALUE);
				if (TextUtils.isEmpty(query)) {
					goToSearchPage("");
				} else {
					searchTheWeb(query);
				}
			} else if (intentType.equalsIgnoreCase(Constants.IntentAction.INTNT_FORM_SEARCH_PAGE)){
				this.searchTheWeb(intent.getStringExtra(Constants.IntentAction.INTNT_URL_VALUE));
			}else if(intentType.equalsIgnoreCase(Constants.IntentAction.INTNT_SET_DEDAULT_PAGE)){
				startActivity(new Intent(this, DefaultBrowserSettingActivity.class));
				ALog.d(TAG, 2, "set defaut");
			}
			return;
		}

		// 从外链启动
		String url = intent.getDataString();
		int ori = 0;
		if (intent.getExtras() != null) {
			// Bundle.getInt returns 0 when the key is missing, so intents without this extra take
			// the external-link path.
			ori = intent.getExtras().getInt(getPackageName() + ".Origin");
		}
		// Origin 1 loads through loadNewPageUrl without a new tab, even when the URL is empty.
		// Other external links open in a new tab and set mIsNewIntent; the launch intent's link is
		// already in the tab restoreOrNewTab opened, which is shown.
		if (ori == 1) {
			this.showBrowserview(url, true, false);
		} else if (!TextUtils.isEmpty(url)) {
			if (url.regionMatches(true, 0, "file://", 0, 7)) {
				BitmapProcessor.showToast(this, getResources().getString(
						R.string.message_blocked_local));
				url = null;
			}
			// getIntent() is the launch intent unless setIntent is called, so only links from
			// later intents request a new tab.
			this.showBrowserview(url, false, intent != getIntent());
			mIsNewIntent = true;
		}

		ALog.d(TAG, 4, "handleNewIntent5:" + url);

	}

	public ViewGroup getRootView() {
		return mViewMain;
	}

	private void initActionBarView() {
		mViewMain = (FrameLayout) findViewById(R.id.new_main_view);
		// The icon database is opened only on API 18 and lower, in the app-private "icons"
		// directory.
		if (API <= 18) {
			File file = getDir("icons", Context.MODE_PRIVATE);
			String iconPath = file.getPath();
			WebIconDatabase.getInstance().open(iconPath);
			ALog.d(TAG, 2, iconPath);
		}
		updateSearchImage();

		AppManager.getInstance().getProxyManager().promptProxyChoice(mActivity);
	}

	public void onEventMainThread(final UIEvent.SearchEngineDataChangeEvent event) {
		ALog.d(TAG, 2, "NavDataChangeEvent");
		updateSearchImage();
	}

	public void onEventMainThread(final BrightnessDialogEvent event) {
		// An open event applies the saved brightness and shows the adjusting dialog; a close event
		// passes -1 to changeAppBrightness.
		if (event.isOpen) {
			changeWindowBrightness();
		} else {
			changeAppBrightness(-1);
		}

	}

	private void changeWindowBrightness() {
		changeAppBrightness(AppSettings.getInstance().getBrightnessSize());
		// The seek bar starts at the saved brightness, passed as a string. Each listener receives
		// this activity so it can change the brightness.
		BrightnessAlertDialog dialogWindow = new BrightnessAlertDialog(this);
		dialogWindow
				.setSeekBar(
						AppSettings.getInstance().getBrightnessSize() + "")
				.setSeekBarListener(new BrightnessSeekListener(this))
				.setTitleText(
						getApplication().getString(
								R.string.brightness_adjusting_title))
				.setConfirmText(
						getApplication().getString(R.string.action_confirm))
				.setCancelText(
						getApplication().getString(R.string.action_cancel))
				.setCancelClickListener(new BrightnessChangeListener(this))
				.setConfirmClickListener(new BrightnessConfirmListener(this))
				.show();

	}

	/**
	 * The resident notification is refreshed on every call. The browser's search image is
	 * refreshed only once initBrowser has set mBrowserView.
	 */
	private void updateSearchImage() {
		AppManager.getInstance().getStats().showResidentNotification(this);
		if (mBrowserView!=null) mBrowserView.updateSearchImage();
	}

	private void initContentView() {
		mPager = ((ContentViewPager) findViewById(R.id.pager));
		mSwiptLeftLayout = (SwipeLeftSensitiveLayout)findViewById(R.id.swipeLeftSensitiveLayout);
		mSwiptLeftLayout.setOnLeftMoveListener(new SwipeMoveListener(this));
		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
		adapterViewPager = new ContentFragmentAdapter(
				getSupportFragmentManager(), this);
		mPager.setAdapter(adapterViewPager);
		mPager.setCurrentItem(0);
		// Keeps two pages on each side of the current one alive, so swiping between adjacent pages
		// does not recreate their fragments.
		mPager.setOffscreenPageLimit(2);
		mPager.addOnPageChangeListener(mPageChangeListener);
		mPager.setContentPageDelegate(new NavPageDelegate(this));
		mStateLinear = (LinearLayout) findViewById(R.id.radioGroup1);
		// Marks the first child selected to match page 0, set just above.
		mStateLinear.getChildAt(0).setSelected(true);
	}

	/**
	 * Casts whatever the adapter holds for NAVHOME, so that slot must be a NewsFragment.
	 */
	public NewsFragment getNewFragment(){
		return (NewsFragment) adapterViewPager.fragmentFor(Constants.NavfragementType.NAVHOME);
	}

	private void initNavView() {
		mNavFinalView = (NavFinalBrowserView) findViewById(R.id.nav_view_layout);
		mNavFinalView.setmDelegate(new NavFragmentDelegate(this));
	}

	private void initBrowser() {
		mCutView = findViewById(R.id.new_main_layout);
		mBrowserView = (BrowserViewPager) findViewById(R.id.browser_view_layout);
		mBrowserViewDelegate = new BrowserViewCallback(this);

		mBrowserView.setDelegate(mBrowserViewDelegate);
		// The browser view starts hidden, so the content pager is what shows after launch.
		mBrowserViewDelegate.hideBrowserView();
	}

	/**
	 * Runs in order: clear data if the preference asks for it, stop downloads, clear the last open
	 * URL, restart through ActivityStack, finish and exit the process. An exception at any step
	 * prints it and skips the remaining steps, including System.exit.
	 */
	final void exitApp(){
		try {
			emptyData();
			AppManager.getInstance().getDownloadManager().stopAllDownload();
			AppManager.getInstance().getTabManager().clearLastOpenUrl();
			ActivityStack.getInstance().restartApp((Context) this);
			finish();
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void emptyData(){
		// Nothing is cleared unless the empty-on-exit preference is on. When it is, history, the
		// app's cookie cache, the WebView cookies and the cache are all cleared.
		if (mPreferences.isEmptyDataOnExit()){
			DefaultBrowserUtils.clearHistory(this);
			AppManager.getInstance().getCookieCache().clearCookies();
			DefaultBrowserUtils.clearCookies(this);
			DefaultBrowserUtils.clearCache(this);
		}
	}


	public void showFootEditView(boolean isEdit){
		mFootBar.showEdit(isEdit);
	}

	private void initFootView() {
		mFootBar = (FootBarView) findViewById(R.id.footbar_views);
		mIbtnForward = (ImageButton) mFootBar
				.findViewById(R.id.footbar_ibtn_forward);
		mIbtnBack = (ImageButton) mFootBar.findViewById(R.id.footbar_ibtn_back);
		mIbtnMore = (ImageButton) mFootBar.findViewById(R.id.footbar_ibtn_more);
		mBtnTabs = mFootBar.findViewById(R.id.footbar_ibtn_tabs);
		mTvTabsNum = (TextView) mFootBar.findViewById(R.id.footbar_tv_tabs);
		mFootBar.setFootBarInterface(mFootBarInterface);
		// Reads the tab count from mBrowserView, which is why initBrowser runs before
		// initFootView.
		updateTabsNum();

	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling stops at the first step that consumes the press. The foot bar is told
		// first and its result is ignored. Next come the navigate fragment and the browser view's
		// own handler. Then, if the browser is visible with no fragment pushed, it goes back in
		// history or, with no history, hides the browser. Otherwise it closes the nav view, or
		// consumes the press while a fragment is pushed, removing the multi-sites fragment if it
		// is visible.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			mFootBar.onKeyDown(keyCode, event);

			// The adapter must hold a NavigateFragment for NAVIHTML; a null here would fail on the
			// handleBack call.
			final NavigateFragment navi = (NavigateFragment) adapterViewPager.fragmentFor(Constants.NavfragementType.NAVIHTML);
			if (navi.handleBack()) {
				return true;
			}
			if (mBrowserView != null) {
				if (mBrowserView.onKeyDown(keyCode, event)){
					return true;
				}
			}

			if (mBrowserView != null&& mBrowserView.getVisibility() ==View.VISIBLE&&currentFragment == null) {
				 if (mBrowserView.currentViewCanGoBack()) {
					mBrowserView.currentViewGoback();
					return true;
				} else if (!mBrowserView
						.currentViewCanGoBack()) {
					mBrowserView.hideView();
					return true;
				}
			} else {
				if (mNavFinalView.isShown()) {
					hideNavBrowserview();
					return true;
				} else if (currentFragment != null) {
					if (multiSitesFragment!=null&&multiSitesFragment.isVisible()){
						mMultiSitePageDelegate.removeMultiSitesFragment();
						return true;
					}
					return true;
				} else if (currentFragment != null
						|| mBrowserView.getVisibility() != View.INVISIBLE && mBrowserView.getVisibility() != View.GONE){
                    return true;
                } else {
					// Press-twice-to-exit. A press at 10 000 ms shows the toast; a press at 11 500
					// ms (1 500 ms later) calls exitApp; a press at 12 500 ms instead (2 500 ms
					// later) shows the toast again.
					if (System.currentTimeMillis() - mLastBackTime > 2000) {
						ToastUtils.show(this,R.string.double_back_click_exit);
						mLastBackTime = System.currentTimeMillis();
						return true;
					} else {
						exitApp();
					}
				}

			}

		}

		// The menu key opens the options menu and the foot bar's menu, and is always consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			ALog.d(TAG, 4, "Menu ~~~~~~~~~~~~~~~~~~~~");
			super.openOptionsMenu();
			mFootBar.showMenu();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void initializePreferences() {
		// Lazy fallback so the preference reads below never see a null mPreferences.
		if (mPreferences == null)
			mPreferences = AppSettings.getInstance();
		final boolean invertColors = mPreferences.isInvertColors();
		// True only for a light theme with inverted colors. Either that or a dark theme skips the
		// toolbar background update.
		boolean lightOverride = !mDarkTheme & invertColors;
		if (!isIncognito() && !lightOverride && !mDarkTheme
				&& mWebpageBitmap != null) {
			changeToolbarBackground(mWebpageBitmap);
		} else if (!isIncognito() && mBrowserView.mCurrentView != null
				&& !mDarkTheme) {
		}

		updateCookiePreference();

		// With the proxy off, the proxy manager is disabled rather than started.
		if (mPreferences.isUseProxy()) {
			AppManager.getInstance().getProxyManager().startProxy(this);
		} else {
			AppManager.getInstance().getProxyManager().setProxyEnabled(false);
		}
	}

	private void changeToolbarBackground(Bitmap favicon) {

	}

	// 判断是否是无痕模式
	public boolean isIncognito() {
		return false;
	}

	public void updateCookiePreference() {
		final CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager is a process-wide singleton, so this setting applies to every WebView in
		// the app.
		cookieManager.setAcceptCookie(AppSettings.getInstance().isCookies());
	}

	public void searchTheWeb(String url) {
		mBrowserView.searchTheWeb(url, false);
	}

	public void showBrowserview(String url, boolean isNormal, boolean isNewTab) {
		ALog.d(TAG, 4, "handleNewIntentq:" + url);
		// isNormal selects loadNewPageUrl; otherwise the URL goes through overrideLoadUrl. Both
		// receive the new-tab flag.
		if (isNormal) {
			mBrowserView.loadNewPageUrl(url, isNewTab);
		} else {
			mBrowserView.overrideLoadUrl(url, isNewTab);
		}

		mBrowserView.showNormalView();
		// Called after the browser is shown because the fullscreen flag depends on the browser
		// view's visibility.
		updateStateBar();
	}

	public void showNavBrowserview(final String url) {
		// The browser pager is hidden before the nav view loads the URL and animates in.
		// showNewsBrowserview follows the same steps but passes false as the first loadUrl
		// argument.
		hideBrowser();
		mNavFinalView.loadUrl(true, url);
		animatShowNavView();
		updateStateBar();
	}

	public void hideNavBrowserview() {
		mNavFinalView.setVisibility(View.GONE);
		mNavFinalView.loadUrl(true, "");
	}

	private void animatShowNavView(){
		mNavFinalView.animatShow();
	}

    public void showNewsBrowserview(String url) {
        hideBrowser();
        mNavFinalView.loadUrl(false, url);
        animatShowNavView();
        updateStateBar();
    }

	/**
	 * Replaces whatever is in new_main_view and adds the change to the back stack. currentFragment
	 * is updated at once, before the transaction commits.
	 */
	private void fragmentAdd(android.support.v4.app.Fragment fragment) {
		this.currentFragment = fragment;
		android.support.v4.app.FragmentTransaction ftt = fragmentManager.beginTransaction();
		ftt.replace(R.id.new_main_view, fragment);
		ftt.addToBackStack(null);
		ftt.commit();

	}

	public void goToSearchPage(String query) {
		Intent intent = new Intent(this, SearchPageActivity.class);
		// Uses the same type that handleNewIntent sends to searchTheWeb, so an intent carrying
		// this type and a URL back to this activity runs the search.
		intent.putExtra(Constants.IntentAction.INTNT_TYPE, Constants.IntentAction.INTNT_FORM_SEARCH_PAGE);
		intent.putExtra(Constants.IntentAction.INTNT_URL_VALUE,query);
		startActivity(intent);
		overridePendingTransition(0, android.R.anim.fade_in);
		Analytics.trackValueEvent("go_search_page", "", 1l);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BookMarkHistoryActivity.BOOK_MARK_REQUEST_ID
				&& resultCode == RESULT_OK) {
			String url = data
					.getStringExtra("url");
			searchTheWeb(url);
		}else if (resultCode == QRCODE_REQUEST&&requestCode == ENTER_QRCODE){
			searchTheWeb(data.getStringExtra("result"));
		}
	}

	private final int ENTER_QRCODE = 250;

	private final int QRCODE_REQUEST = 100;

	public void updateTabsNum() {
		mTvTabsNum.setText(NumberFormatUtils.format(mBrowserView
				.getTabsNum()));
	}

	/**
	 * Any hint already showing is dismissed first, so at most one is on screen. A non-empty last
	 * open URL gets a recovery hint with empty texts. Otherwise the default-browser hint may be
	 * offered. Both hints are shown through runnables posted to mViewMain after 100 ms.
	 */
	private void showFloatTipsView() {
		if (mFloatHintView != null) {
			mFloatHintView.dismiss();
			mFloatHintView = null;
		}
		final String hintUrl = AppManager.getInstance().getTabManager().getLastOpenUrl();
		if (!TextUtils.isEmpty(hintUrl)) {
			mFloatHintView = new FloatHintView(this, mViewMain, mFootBar, "",
					"");
			mViewMain.postDelayed(new FloatHintShowRunnable(this), 100);

			mFloatHintView.setConfirmClickListener(new RecoverHintClickListener(this, hintUrl));
		} else {
			String pknameString = DefaultBrowserUtils
					.getDefaultBrowserPackage(mActivity);
			String verString = mActivity.getPackageName();
			// Simplified, this is firstLaunch || (hint enabled && own package != default browser
			// package).
			boolean isShow = !(!mPreferences.isAppInstall()
					&& (verString.equals(pknameString) || !mPreferences.isDefaultBrowserNotification()));
			if (isShow) {
				// Marks the install on every path where isShow holds, even when the 24-hour check
				// below then skips the hint.
				mPreferences.markAppInstalled();
				long lastShowTime = AppManager.getInstance().getTabManager()
						.getLastDefaultBrowserTime();
				// 1000 × 60 × 60 × 24 = 86 400 000 ms, one day, which fits in an int. A hint last
				// shown at T can reappear from T + 86 400 000.
				final int defaultShowInterval = 1000 * 60 * 60 * 24;
				if (System.currentTimeMillis() >= lastShowTime
						+ defaultShowInterval) {
					String confirmString = this.getResources().getString(
							R.string.tips_set_default_browser_btn);
					String titString = this.getResources().getString(
							R.string.tips_set_default_browser);
					mFloatHintView = new FloatHintView(this, mViewMain,
							mFootBar, titString, confirmString);
					mViewMain.postDelayed(new DefaultBrowserHintRunnable(this),100);

					mFloatHintView.setConfirmClickListener(new DefaultBrowserHintClickListener(this));
				}
			}
		}
	}

	/**
	 * Shared with the posted runnables that display it, so it must be assigned before they run.
	 */
	FloatHintView mFloatHintView = null;

	public void enterToQRCode() {
		startActivityForResult(new Intent(this,QrcodeActivity.class),ENTER_QRCODE);
	}
    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        // Also styles the browser view's foot bar and title background, so this needs mBrowserView
        // set.
        ThemeManager.getInstance().applyTheme(imgViewBg);
        ThemeManager.getInstance().applyTheme(mFootBar);
        ThemeManager.getInstance().applyTheme(mBrowserView.getFootBarView());
        ThemeManager.getInstance().applyTitleTheme(mBrowserView.imgViewTitleBg);
    }
	private void findInPage() {
		showSearchInterfaceBar();
	}



	private void showSearchInterfaceBar() {
		tvTotal = (TextView) findViewById(R.id.search_num_total);
		tvCheck = (TextView) findViewById(R.id.search_num_select);
		mSearchBar = (LinearLayout) findViewById(R.id.search_bars);
		mSearchBar.setVisibility(View.VISIBLE);
		DefaultAutoCompelteText content = (DefaultAutoCompelteText) findViewById(R.id.search_query);
		View clear = findViewById(R.id.search_num_view);

		content.setFocusable(true);
		content.setFocusableInTouchMode(true);
		content.requestFocus();
		// Clears the query and resets both counters to "0" each time the bar opens.
		content.setText("");
		tvTotal.setText("0");
		tvCheck.setText("0");

		// The next, back and quit buttons share one listener.
		content.addTextChangedListener(new FindTextWatcher(this, content, clear));
		findViewById(R.id.button_next).setOnClickListener(
				mSearchViewOnClickListener);
		findViewById(R.id.button_back).setOnClickListener(
				mSearchViewOnClickListener);
		findViewById(R.id.button_quit).setOnClickListener(
				mSearchViewOnClickListener);

	}

	/**
	 * Package-private so the find-bar helper classes in this package can update the match counts.
	 */
	TextView tvTotal = null;
	TextView tvCheck = null;

	private View.OnClickListener mSearchViewOnClickListener = new FindBarClickListener(this);

	/**
	 * Created with the activity instance, before onCreate runs. handleNewIntent, showMultPage and
	 * onKeyDown all go through it.
	 */
	private BrowserTabsCallback mMultiSitePageDelegate = new MainTabManagerCallback(this);

	private GestureDetector.OnGestureListener onGestureListener = new FlingGestureListener(this);

	View.OnClickListener click = new QrCodeClickListener(this);
	View.OnTouchListener touch = new SearchTouchListener(this);


	int mCurrPage = 0;
	/**
	 * Attached to the content pager in initContentView.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new PagerSelectionListener(this);


	/**
	 * Given to the foot bar in initFootView, which receives it as its action interface.
	 */
	BrowserMenuListener mFootBarInterface = new FootBarActionListener(this);
}
