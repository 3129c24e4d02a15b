/*
 * Builds the browser's bottom toolbar. It inflates the foot layout and wires the back, forward,
 * home, tabs, more and edit buttons, and passes each tap to a BrowserMenuListener while logging an
 * analytics event. A static menu item list from the tab manager backs the pop-up menu. Its icons
 * and states are set from app settings when the view is built, and the two menu-page listeners
 * toggle them in place before asking the shared static popup window to rebuild. Taps do nothing
 * until setFootBarInterface is called, and setFlag tells the bar whether a web page is showing so
 * the menu can switch page-only items to their _null icons.
 */
package dotc.mobi.swift.browser.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ModeSwitchActivity;
import dotc.mobi.swift.browser.adapter.FootbarMenuAdapter;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.event.StateBarStateEvent;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.helper.UpgradeCheckHelper;
import dotc.mobi.swift.browser.jsbridge.BrowserMenuListener;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.FootbarBehavior;

import com.wellenix.events.Analytics;

import java.util.Arrays;
import java.util.List;

import org.obroto.alog.ALog;

/**
 * Inside a CoordinatorLayout, FootbarBehavior is attached to this view by default, with no layout
 * attribute needed.
 */
@CoordinatorLayout.DefaultBehavior(FootbarBehavior.class)
public class FootBarView extends LinearLayout {

    final String TAG = "FootBarView";

    private FootBarMenuDialog mMenuDialog = null;
    /**
     * Static and shared by every instance and by the static changeToNoWebViewState. Each
     * constructor replaces it, so the most recently built bar owns the popup.
     */
    static FootBarMenuPopupWindow mPopupWindow = null;

    private int mCurrentIndex = 0;
    private int mPreIndex = 0;

    /**
     * Stays null until setFootBarInterface gets a non-null listener. Both click handlers and both
     * menu listeners return early while it is null.
     */
    BrowserMenuListener mFootBarInterface = null;

    Context mContext = null;
    View mFootView = null;

    private FootbarMenuAdapter mFootBarMenuAdapter = null;

    int mTabNums = 0;

    LayoutInflater mInflater = null;
    private FootBarGroup mFootBarGroup = new FootBarGroup();

    List<View> viewList = null;

    /**
     * Equals the literal offset of 8 that the second-page menu listener adds to its positions.
     */
    private final int mPerItemNum = 8;

    boolean isMainView = false;

    // 0: no WebView page is shown; otherwise a WebView page is shown
    int mFlag = 0;

    /**
     * Read when More is tapped, to pick the menu item states, and passed as is to onMultiPage when
     * the tabs button is tapped.
     */
    public void setFlag(int mFlag) {
        this.mFlag = mFlag;
    }

    public FootBarView(Context context) {
        super(context);
        mContext = context;
        initView();

    }

    public FootBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    /**
     * Reports every key as handled, back included, so a key event that reaches this view is not
     * passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return true;
    }

    /**
     * Compared against the new orientation in onConfigurationChanged. While it holds its initial
     * -1, every configuration change dismisses the popup.
     */
    int mOrientType = -1;

    /**
     * Fixed layout: 0 and 1 are back enabled and disabled, 2 and 3 are forward enabled and
     * disabled, 4 is more, 5 is tabs, 6 is home, and 7 is a color resource for the tab count text.
     */
    private static int[] mDrawableList = {R.drawable.menubar_backward,
            R.drawable.menubar_backward_untouch,
            R.drawable.menubar_forward,
            R.drawable.menubar_forward_untouch,
            R.drawable.menubar_more,
            R.drawable.menubar_page,
            R.drawable.menubar_home_normal,
            R.color.black};

    private static int[] mIconDark = new int[0];
    private static int[] mIconLight = new int[0];


    /**
     * Closes an open menu popup when the orientation differs from mOrientType, so it is not left
     * positioned for the old layout.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != mOrientType && mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Starts ModeSwitchActivity with the wanted night state in the "IsNightMode" extra. mContext
     * must be an Activity, because the transition call casts it.
     */
    final void changeBrowserMode(boolean state) {
        Intent intent = new Intent(mContext,
                ModeSwitchActivity.class);
        intent.putExtra("IsNightMode", state);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }

    public void IsMainView(boolean isMainView) {
        this.isMainView = isMainView;
    }

    public ImageButton mImgBtnBackward, mImgBtnForward, mImgBtnPage, mImgBtnMenu, mImgBtnhome;
    public TextView mTvNum;


    /**
     * Inflates the footer bar and sets up its buttons and menu.
     */
    private void initView() {
        mInflater = LayoutInflater.from(mContext);

        mFootView = mInflater.inflate(R.layout.foot, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(mFootView, params);
        // Must run after the layout is added, because it looks buttons up in mFootView. Listeners
        // are bound only after every button field is filled.
        findAndBindView();
        bindViewListener();
        // The list has to be loaded before checkPrefForIcn indexes into it. The popup is built
        // after the icons are set, so it starts with the current states.
        menuItems = AppManager.getInstance().getTabManager().getMenuItems();
        checkPrefForIcn();
        mPopupWindow = new FootBarMenuPopupWindow(this);
        initImageButtons();
    }

    /**
     * Syncs four toggle items with stored settings: 8 is night mode, 9 is no history, 10 is no
     * pictures and 11 is full screen. Each gets the checked icon and state 1 when its setting is
     * on, otherwise the plain icon and state 0. For example, with full screen on, item 11 shows
     * menu_normalscreen with state 1.
     */
    private void checkPrefForIcn() {
        final AppSettings appSetting = AppSettings.getInstance();
        // full screen
        menuItems.get(11).setmImgId(appSetting.isFullscreen() ? R.drawable.menu_normalscreen : R.drawable.menu_fullscreen);
        menuItems.get(11).setmState(appSetting.isFullscreen() ? 1 : 0);
        // no history
        menuItems.get(9).setmImgId(AppManager.getInstance().getResourceLoader().isSyncHistory() ? R.drawable.menu_nohistory_checked : R.drawable.menu_nohistory);
        menuItems.get(9).setmState(AppManager.getInstance().getResourceLoader().isSyncHistory() ? 1 : 0);
        // night mode
        menuItems.get(8).setmImgId(AppManager.getInstance().getResourceLoader().isBrightness() ? R.drawable.menu_night_check : R.drawable.menu_night);
        menuItems.get(8).setmState(AppManager.getInstance().getResourceLoader().isBrightness() ? 1 : 0);
        // no pictures
        menuItems.get(10).setmImgId(AppManager.getInstance().getResourceLoader().isBlockImages() ? R.drawable.menu_nopicture_check : R.drawable.menu_nopicture);
        menuItems.get(10).setmState(AppManager.getInstance().getResourceLoader().isBlockImages() ? 1 : 0);
    }

    /**
     * Shared static list that both menu listeners index by position. It is filled by the first
     * constructor, so static calls made before any FootBarView exists would hit a null list.
     */
    static List<AppEntity.MenuItem> menuItems = null;

    /**
     * Remembered so that ChangeFootMode can redraw back and forward with the right enabled or
     * disabled icon after a theme change.
     */
    private static boolean mIsCanBack = false;
    private static boolean mIsCanForward = false;

    /**
     * Items 3, 4 and 5 (page search, add bookmark, refresh) get their normal icons and state 0
     * when a web page is showing. Otherwise they get their _null icons and state 2. The _null
     * icons match no case in the first-page listener, so tapping them does nothing. Needs
     * menuItems and mPopupWindow to be set by a constructor first.
     */
    public static void changeToNoWebViewState(boolean fromWebTabActivity) {
        menuItems.get(4).setmImgId(fromWebTabActivity ? R.drawable.menu_addmark : R.drawable.menu_addmark_null);
        menuItems.get(4).setmState(fromWebTabActivity ? 0 : 2);
        menuItems.get(3).setmImgId(fromWebTabActivity ? R.drawable.menu_page_search : R.drawable.menu_page_search_null);
        menuItems.get(3).setmState(fromWebTabActivity ? 0 : 2);
        mPopupWindow.refreshBtnState(fromWebTabActivity);
        menuItems.get(5).setmImgId(fromWebTabActivity ? R.drawable.menu_refresh : R.drawable.menu_refresh_null);
        menuItems.get(5).setmState(fromWebTabActivity ? 0 : 2);
    }

    /**
     * Copies the caller's array so later changes to it do not affect the bar. Buttons are
     * repainted only for a length of exactly 8. Any other non-null array is still stored, and
     * upDateBackBtn and upDateForwardBtn read indices 0 to 3 from it later.
     */
    public void ChangeFootMode(int[] drawable) {
        if (drawable != null) {
            mDrawableList = null;
            mDrawableList = Arrays.copyOf(drawable, drawable.length);
            if (drawable.length == 8) {
                mImgBtnBackward.setImageResource(mIsCanBack ? mDrawableList[0] : mDrawableList[1]);
                mImgBtnForward.setImageResource(mIsCanForward ? mDrawableList[2] : mDrawableList[3]);
                mImgBtnMenu.setImageResource(mDrawableList[4]);
                mImgBtnPage.setImageResource(mDrawableList[5]);
                mImgBtnhome.setImageResource(mDrawableList[6]);
                mTvNum.setTextColor(mContext.getResources().getColor(mDrawableList[7]));
            }
        }
    }

    /**
     * Stores the flag as well as the icon, so a later ChangeFootMode keeps the same enabled or
     * disabled look.
     */
    public void upDateBackBtn(boolean isCan) {
        mIsCanBack = isCan;
        mImgBtnBackward.setImageResource(isCan ? mDrawableList[0] : mDrawableList[1]);
    }

    /**
     * Shows the enabled icon and makes the button clickable without touching mIsCanBack. A later
     * ChangeFootMode therefore still draws from the stored flag.
     */
    public void keepBackBtnStatue() {
        mImgBtnBackward.setImageResource(mDrawableList[0]);
        mImgBtnBackward.setClickable(true);
    }

    public void upDateForwardBtn(boolean isCan) {
        mIsCanForward = isCan;
        mImgBtnForward.setImageResource(isCan ? mDrawableList[2] : mDrawableList[3]);
    }

    /**
     * Turns forward into a stop button while a page loads. For example, 45 sets tag 1 and the
     * close icon, and the click handler then calls onStop. Both 0 and 100 set tag 0 and the
     * untouch forward icon, so taps go to onForward. This icon does not depend on mIsCanForward.
     */
    public void showProcess(int process) {
        if (process >= 100 || process == 0) {
            mFootBarGroup.ibtnForward.setTag(0);
            ALog.d(TAG, Log.VERBOSE, "tag:" + (int) mFootBarGroup.ibtnForward.getTag());
            mFootBarGroup.ibtnForward.setImageResource(R.drawable.menubar_forward_untouch);
        } else {
            mFootBarGroup.ibtnForward.setTag(1);
            mFootBarGroup.ibtnForward.setImageResource(R.drawable.mutil_view_close);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the edit layer keeps its space in the layout when
     * hidden.
     */
    public void showEdit(boolean isShow) {
        if (isShow) {
            mFootBarGroup.mEditLayer.setVisibility(View.VISIBLE);
        } else {
            mFootBarGroup.mEditLayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills FootBarGroup from the inflated layout. The tabs button and the update tip are kept as
     * plain Views. showProcess(0) sets the forward tag to 0 before any click can read it.
     * refreshUpgradeTips skips the popup here when this is the first bar built, because
     * mPopupWindow is still null.
     */
    void findAndBindView() {
        mFootBarGroup.ibtnBack = (ImageButton) mFootView.findViewById(R.id.footbar_ibtn_back);
        mFootBarGroup.ibtnForward = (ImageButton) mFootView.findViewById(R.id.footbar_ibtn_forward);
        mFootBarGroup.ibtnHome = (ImageButton) mFootView.findViewById(R.id.footbar_ibtn_home);
        mFootBarGroup.ibtnPage = mFootView.findViewById(R.id.footbar_ibtn_tabs);
        mFootBarGroup.ibtnMore = (ImageButton) mFootView.findViewById(R.id.footbar_ibtn_more);
        mFootBarGroup.ibtnMoreTips = mFootView.findViewById(R.id.footbar_ibtn_update_tip);
        mFootBarGroup.mEditLayer = mFootView.findViewById(R.id.edit_layer);
        mFootBarGroup.mEditButton = (Button) mFootView.findViewById(R.id.edit_btn);
        showProcess(0);
        refreshUpgradeTips();
    }

    /**
     * Searches this view's children, inflated foot included, to fill the public fields that
     * ChangeFootMode and the upDate methods paint. These lookups are separate from the
     * FootBarGroup fields used for clicks.
     */
    private void initImageButtons() {
        mImgBtnhome = (ImageButton) findViewById(R.id.footbar_ibtn_home);
        mImgBtnPage = (ImageButton) findViewById(R.id.footbar_ibtn_page);
        mImgBtnMenu = (ImageButton) findViewById(R.id.footbar_ibtn_more);
        mImgBtnBackward = (ImageButton) findViewById(R.id.footbar_ibtn_back);
        mImgBtnForward = (ImageButton) findViewById(R.id.footbar_ibtn_forward);
        mTvNum = (TextView) findViewById(R.id.footbar_tv_tabs);
    }

    /**
     * Shows the red tip on More while the tab manager says an update check is due, and hides it
     * otherwise. The null checks cover a layout without the tip view. The popup's own tip is
     * refreshed only once the popup exists.
     */
    public void refreshUpgradeTips() {
        if (AppManager.getInstance().getTabManager().shouldCheckUpdate()) {
            if (mFootBarGroup.ibtnMoreTips != null) {
                mFootBarGroup.ibtnMoreTips.setVisibility(View.VISIBLE);
            }
        } else {
            if (mFootBarGroup.ibtnMoreTips != null) {
                mFootBarGroup.ibtnMoreTips.setVisibility(View.INVISIBLE);
            }
        }

        if (mPopupWindow != null) {
            mPopupWindow.refreshPopWindowUpdateTips();
        }

    }

    void bindViewListener() {
        mFootBarGroup.ibtnBack.setOnClickListener(mainClickListener);
        mFootBarGroup.ibtnForward.setOnClickListener(mainClickListener);
        mFootBarGroup.ibtnHome.setOnClickListener(mainClickListener);
        mFootBarGroup.ibtnPage.setOnClickListener(mainClickListener);
        mFootBarGroup.ibtnMore.setOnClickListener(mainClickListener);
        mFootBarGroup.mEditButton.setOnClickListener(mainClickListener);
    }

    /**
     * Sends each footer tap to the listener and logs it. The edit button also hides the edit layer
     * locally after telling the listener.
     */
    private View.OnClickListener mainClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null == mFootBarInterface) {
                return;
            }
            switch (v.getId()) {
                case R.id.footbar_ibtn_back:
                    mPopupWindow.dismiss();
                    mFootBarInterface.onBack();
                    Analytics.trackValueEvent("footbar_btn",
                            "Back", 1L);
                    break;
                case R.id.footbar_ibtn_forward:
                    // Reads the tag set by showProcess: any non-zero tag means a load is in
                    // progress, so the tap stops it. A missing or zero tag means the tap goes
                    // forward.
                    if (v.getTag() != null && (int) v.getTag() != 0) {
                        mFootBarInterface.onStop();
                    } else {
                        mFootBarInterface.onForward();
                    }
                    Analytics.trackValueEvent("footbar_btn",
                            "Forward", 1L);
                    break;
                case R.id.footbar_ibtn_more:
                    // Refreshes the page-only menu items before showing the popup, so they match
                    // whether a web page is on screen.
                    if (mFlag == 0) {
                        changeToNoWebViewState(false);
                    } else {
                        changeToNoWebViewState(true);
                    }
                    mPopupWindow.show();
                    Analytics.trackValueEvent("footbar_btn",
                            "More", 1L);
                    break;
                case R.id.footbar_ibtn_tabs:
                    mFootBarInterface.onMultiPage(mFlag);
                    Analytics.trackValueEvent("footbar_btn",
                            "New Tabs", 1L);
                    break;
                case R.id.footbar_ibtn_home:
                    mFootBarInterface.onHome();
                    Analytics.trackValueEvent("footbar_btn",
                            "Home", 1L);
                    break;
                case R.id.edit_btn:
                    mFootBarInterface.showEditLayer(false);
                    showEdit(false);
                    break;
            }
        }
    };

    //首tab页的监听
    public AdapterView.OnItemClickListener mFirstTabItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            boolean isdismiss = false;
            if (null == mFootBarInterface) {
                return;
            }
            switch (menuItems.get(position).mImgId) {
                case R.drawable.menu_bookmark:
                    mFootBarInterface.enterBookMark(0);
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "BookMark", 1L);
                    isdismiss = true;
                    break;
                case R.drawable.menu_history:
                    mFootBarInterface.enterBookMark(1);
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "History", 1L);
                    isdismiss = true;
                    break;
                case R.drawable.menu_addmark:
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "Add Bookmark", 1L);
                    mFootBarInterface.addBookMark();
                    isdismiss = true;
                    break;
                case R.drawable.menu_share:
                    mFootBarInterface.share();
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "Share", 1L);
                    isdismiss = true;
                    break;
                case R.drawable.menu_refresh:
                    mFootBarInterface.refresh();
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "refresh", 1L);
                    isdismiss = true;
                    break;
                case R.drawable.menu_download:
                    mFootBarInterface.enterDownLoad();
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "DownLoad", 1L);
                    isdismiss = true;
                    break;
                case R.drawable.menu_set:
                    mFootBarInterface.enterSetting();
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "Set", 1L);
                    isdismiss = true;
                    break;
                case R.drawable.menu_quit:
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "quit", 1L);
                    mFootBarInterface.onQuit();
                    break;
                case R.drawable.menu_page_search:
                    mFootBarInterface.searchInPage();
                    isdismiss = true;
                    break;
                case R.drawable.menu_update:
                    UpgradeCheckHelper.checkForUpgrade(mContext);
                    AppManager.getInstance().getTabManager().markUpdateCheckTime();
                    refreshUpgradeTips();
                    // Checked after markUpdateCheckTime, so UpgradeWithTips is logged only if a
                    // check is still due after the time was recorded.
                    if (AppManager.getInstance().getTabManager().shouldCheckUpdate()) {
                        Analytics.trackValueEvent("footbar_menu_btn",
                                "UpgradeWithTips", 1L);
                    }
                    Analytics.trackValueEvent("footbar_menu_btn",
                            "Upgrade", 1L);
                    isdismiss = true;
                    break;
            }
            // The popup is rebuilt from menuItems before it is dismissed, so the next show
            // reflects any changes.
            mPopupWindow.initPopupWindow();
            if (isdismiss) {
                mPopupWindow.dismiss();
            }
        }
    };


    //第二个tab页的监听
    public AdapterView.OnItemClickListener mSecondTabItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Maps the position on the second page to the shared list. For example, position 3
            // becomes index 11, the full-screen item.
            position = position + 8;
            if (null == mFootBarInterface) {
                return;
            }
            switch (menuItems.get(position).mImgId) {
                case R.drawable.menu_skin:
                    Analytics.trackLabelEvent("FootBarMenu", "Skin", 1L);
                    break;
                // Each toggle case applies the new setting, then swaps the item's icon and its
                // state between 1 and 0. The next tap on the same item therefore lands in the
                // opposite case.
                case R.drawable.menu_night_check:
                    changeBrowserMode(false);
                    menuItems.get(position).mImgId = R.drawable.menu_night;
                    menuItems.get(position).mState = 0;
                    break;
                case R.drawable.menu_night:
                    changeBrowserMode(true);
                    menuItems.get(position).mImgId = R.drawable.menu_night_check;
                    menuItems.get(position).mState = 1;
                    break;
                case R.drawable.menu_nohistory:
                    mFootBarInterface.noHistory(true);
                    menuItems.get(position).mImgId = R.drawable.menu_nohistory_checked;
                    menuItems.get(position).mState = 1;
                    Analytics.trackLabelEvent("FootBarMenu", "NoHistory", 1L);
                    break;
                case R.drawable.menu_nohistory_checked:
                    mFootBarInterface.noHistory(false);
                    menuItems.get(position).mImgId = R.drawable.menu_nohistory;
                    menuItems.get(position).mState = 0;
                    break;
                case R.drawable.menu_fullscreen:
                    mFootBarInterface.fullScreen(true);
                    // Posts a StateBarStateEvent on the default EventBus, so subscribers can react
                    // to the status bar change. The normal-screen case posts one too.
                    StateBarStateEvent e = new StateBarStateEvent();
                    EventBus.getDefault().post(e);
                    menuItems.get(position).mImgId = R.drawable.menu_normalscreen;
                    menuItems.get(position).mState = 1;
                    Analytics.trackLabelEvent("FootBarMenu", "FullScreen", 1L);
                    break;
                case R.drawable.menu_normalscreen:
                    mFootBarInterface.fullScreen(false);
                    StateBarStateEvent ce = new StateBarStateEvent();
                    EventBus.getDefault().post(ce);
                    menuItems.get(position).mImgId = R.drawable.menu_fullscreen;
                    menuItems.get(position).mState = 0;
                    break;
                case R.drawable.menu_nopicture_check:
                    mFootBarInterface.noPicture(false);
                    menuItems.get(position).mImgId = R.drawable.menu_nopicture;
                    menuItems.get(position).mState = 0;
                    break;
                case R.drawable.menu_nopicture:
                    mFootBarInterface.noPicture(true);
                    ToastUtils.show(mContext, R.string.nopicture_toast);
                    menuItems.get(position).mImgId = R.drawable.menu_nopicture_check;
                    menuItems.get(position).mState = 1;
                    Analytics.trackLabelEvent("FootBarMenu", "NoPicture", 1L);
                    break;
            }
            // Unlike the first page, every tap on this page dismisses the popup, even for items
            // that match no case.
            mPopupWindow.initPopupWindow();
            mPopupWindow.dismiss();
        }
    };


    /**
     * Shows the popup without the page-only refresh that the More button performs, so those items
     * keep whatever state they last had.
     */
    public void showMenu() {
        mPopupWindow.show();
    }

    /**
     * A null argument is ignored, so once a listener is set, this method cannot clear it.
     */
    public void setFootBarInterface(BrowserMenuListener intface) {
        if (intface != null) {
            mFootBarInterface = intface;
        }
    }

    /**
     * With zero or one tab, the container is hidden. With more tabs, it is cleared and refilled
     * with one dot per tab, and the first dot is marked selected. getChildAt(0) exists there
     * because at least two dots were just added.
     */
    final void initDots(LinearLayout mDots) {
        if (mTabNums <= 1) {
            mDots.setVisibility(View.GONE);
        } else {
            mDots.setVisibility(View.GONE);
            mDots.removeAllViews();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            for (int i = 0; i < mTabNums; i++) {
                mDots.addView(initDot());
            }
            mDots.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Each dot is inflated without a parent and given a fixed size of 40 by 8 raw pixels, not
     * density-scaled units.
     */
    private View initDot() {
        View dotly = mInflater.inflate(R.layout.multi_view_bottom_state, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(40, 8);
        dotly.setLayoutParams(params);
        return dotly;
    }

    /**
     * Holds the footer's clickable views, filled by findAndBindView and read by the click
     * listener, showProcess, showEdit and refreshUpgradeTips.
     */
    public static class FootBarGroup {
        ImageButton ibtnBack;
        ImageButton ibtnForward;
        ImageButton ibtnHome;
        View ibtnPage;
        ImageButton ibtnMore;
        View ibtnMoreTips;
        View mEditLayer;
        Button mEditButton;
    }

}
