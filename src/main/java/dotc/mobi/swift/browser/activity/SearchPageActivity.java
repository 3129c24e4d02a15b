/*
 * A search screen with an edit box for a URL or keywords, a three-tab pager (search history, most
 * visited, bookmarks), a slide-down grid for choosing a search engine, and a row of quick-insert
 * buttons placed above the soft keyboard. onCreate reads the launch URL extra, then initView
 * builds the views and wires one shared SearchInputHandler into every listener on the edit box,
 * and initData loads tabs, engines and animations. mSearchUrl holds the pending text, and
 * updateSearchText copies it into the box. A search may store the keyword in history, starts
 * SwiftBrowserActivity with the formatted text and finishes this activity.
 */
package dotc.mobi.swift.browser.activity;

import static dotc.mobi.swift.browser.constant.Constants.IntentAction.INTNT_FORM_SEARCH_PAGE;
import static dotc.mobi.swift.browser.constant.Constants.IntentAction.INTNT_TYPE;
import static dotc.mobi.swift.browser.constant.Constants.IntentAction.INTNT_URL_VALUE;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.DecorateFragmentPagerAdapter;
import dotc.mobi.swift.browser.database.SearchDao;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.entity.AppEntity.EngineItem;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.ui.fragment.BookMarkFolderContentFragment;
import dotc.mobi.swift.browser.ui.fragment.BrowserCallback;
import dotc.mobi.swift.browser.ui.fragment.HistoryAdapter;
import dotc.mobi.swift.browser.ui.fragment.ItemHistoryFragment;
import dotc.mobi.swift.browser.ui.fragment.SearchHistoryFragment;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout;
import dotc.mobi.swift.browser.view.DefaultAutoCompelteText;

import com.wellenix.events.Analytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.obroto.alog.ALog;

/**
 * The BrowserCallback methods below let other code read the live box text, replace it, or trigger
 * a search through this activity.
 */
public class SearchPageActivity extends ThemableActivity implements OnClickListener ,BrowserCallback{
    
    /**
     * 历史资料
     */
    private ListView historyLsv = null;
    /**
     * 搜索框
     */
    DefaultAutoCompelteText searchContent = null;
    /**
     * 清楚搜索内容
     */
    View btnClose = null;
    /**
     * 控制操作选项卡
     */
    private View btnOperate = null;
    /**
     * 取消
     */
    TextView tvCancel = null;
    /**
     * 搜索
     */
    TextView tvSearch = null;
    /**
     * 搜索
     */
    TextView search_tv_go = null;

    private View view_back ;

    ImageView mIvLogo = null;
    
    /**
     * 选择搜索引擎的层
     */
    View mViewEngine = null;
    private View mViewChoseEngine = null;
    /**
     * 搜索引擎
     */
    private GridView mGvEngine = null;
    /**
     * 历史浏览层的适配器
     */
    SearchSuggestionAdapter adapter = null;
    private HistoryAdapter mSearchAdapter = null;

    /**
     * 列表数据 (搜索引擎)
     */
    List<EngineItem> mDataList = null;

    LayoutInflater mInflater = null;

    private EngineGridAdapter mGridAdapter = null;

    /**
     * Boxed flag flipped by changeEngineViewStyle on each call. It picks the hide animation when
     * true and the show animation when false.
     */
    Boolean mIsShowEngine = false;

    private TranslateAnimation mShowAnimate = null;
    private TranslateAnimation mHiddenAnimate = null;

    /**
     * Text waiting to be put into the box; updateSearchText turns null into "" before using it.
     */
    String mSearchUrl = null;
    InputMethodManager mInputManager = null;

    /**
     * 标记是否已经结束
     */
    private boolean hasFinished;

    private Intent mIntent = null;
    private Intent mReceivedIntent = null;

    private View mLsvFooter = null;

    /**
     * 存储界面上显示的所有View
     */
    private FrameLayout mLinearMain = null;
    /**
     * 增强view，放置增强按钮
     */
    private LinearLayout mEnhanceView = null;
    private Button mBtnWww = null;
    private Button mBtnDot = null;
    private Button mBtnLine = null;
    private Button mBtnCom = null;
    private Button mBtnNet = null;
    private ViewPager mViewPager = null;
    private SlidingTabLayout mSlider = null;

    SearchDao mSearchHistoryDb = null;


    /**
     * content变化进行的类型
     */
    private final int TYPE_STORE = 0;
    private final int TYPE_DONOTHING = 1;

    /**
     * mScreenHeight and mSoftkeyHeight are read by changeSoftBordState to place the quick-insert
     * bar just above the keyboard.
     */
    int mScreenHeight = 0;
    int mSoftkeyHeight = 0;
    /**
     * Height of the quick-insert bar in pixels, loaded from a dimension resource in initData.
     */
    private int mEnhanceHeight = 0;
    /**
     * Refreshed in onResume from the resource loader; when true, search does not record the
     * keyword.
     */
    private boolean isNoHistory = false;

    Context context = null;

    /**
     * 用于编辑框发生内容变化就发送的一个线程
     */
    private HandlerThread handlerThread;

    /**
     * hanlder，搜索历史纪录，推荐随内容变化而变化
     */
    Handler mHanlder = null;
    private Handler mMainHandler;

    private BookMarkFolderContentFragment mBookFragment;
    /**
     * 常用访问网址
     */
    private ItemHistoryFragment mMostVisitFragment;
    /**
     * 搜索历史
     */
    SearchHistoryFragment mSearchHistoryFragment;
    private FragmentManager mFragmentManager;
    private DecorateFragmentPagerAdapter mViewAdapter;
    private List<Fragment> mFragmentList;
    /**
     * 需要显示的tabfragment
     */
    private int mShowTab;
    static final int API = Build.VERSION.SDK_INT;
    /**
     * TAG
     */
    private final String TAG ="BR_SearchPageFragment";
    /**
     * 存放搜索记录
     */
    private List<HistoryItem> mSearchHistorys = null;

    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    private static final long INTERVAL_DAY = 1000 * 60 * 60 * 24;
    private static final String ENCODING = "ISO-8859-1";
    /**
     * 强化词
     */
    private List<String> mEnhancedWords = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setSearchUrl runs while searchContent is still null, so its
        // updateSearchText only stores the URL; initView later calls updateSearchText again to
        // show it. initData must follow initView because it uses mIvLogo, mGvEngine and
        // mViewPager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        context = this;
        setSearchUrl();
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    /**
     * get SearchUrl.
     */
    @Override
    public String getUrl() {
        // Returns the live box text, which may differ from mSearchUrl after the user types.
        return searchContent.getText().toString();
    }
    /**
     * Update search text.
     */
    @Override
    public void updateText(String url) {
        // If url is null, updateSearchText replaces mSearchUrl with "", so the selection below
        // becomes 0 rather than failing.
        mSearchUrl = url;
        updateSearchText();
        searchContent.setSelection(mSearchUrl.length());
    }
    /**
     * go to search.
     */
    @Override
    public void goToSearch(int type, String url) {
        // A null url is ignored. type is passed to search, where 0 records the text in history.
        if(url != null){
            mSearchUrl = url;
            updateSearchText();
            search(type);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasFinished = false;
        // Reloaded on every resume so that the duplicate check in addSearchHistroy sees the
        // current database rows; mSearchHistoryDb is already set by initData in onCreate.
        isNoHistory = AppManager.getInstance().getResourceLoader().isSyncHistory();
        mSearchHistorys = mSearchHistoryDb.getAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
        ThemeManager.getInstance().applyTitleTheme(imgViewTitleBg);
    }

    /**
     * Only intents whose type extra equals INTNT_FORM_SEARCH_PAGE, compared ignoring case, replace
     * the text; a null or empty type is caught by isEmpty.
     */
    public void handleNewIntent(Intent intent) {
        String type = "";
        if(intent != null){
            type = intent.getStringExtra(INTNT_TYPE);
        }

        if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase(INTNT_FORM_SEARCH_PAGE)){
            setSearchUrl(intent.getStringExtra(INTNT_URL_VALUE));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the engine panel is visible closes the panel and consumes the key instead of
        // leaving the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mViewEngine != null && mViewEngine.getVisibility() == View.VISIBLE) {
                changeEngineViewStyle();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSearchUrl() {
        // Reads the URL extra of the intent that started the activity; a missing extra gives null,
        // which updateSearchText turns into "".
        mReceivedIntent = getIntent();
        mSearchUrl = mReceivedIntent.getStringExtra(INTNT_URL_VALUE);
        updateSearchText();
    }

    public void setSearchUrl(String url) {
        // Makes the box focusable again before the text from a new intent is shown.
        searchContent.setFocusable(true);
        mSearchUrl = url;
        updateSearchText();
    }

    private ImageView imgViewBg;
    private ImageView imgViewTitleBg;
    private void initView() {
        ALog.d(TAG, 2, "initView");

        mViewPager = (ViewPager) findViewById(R.id.slide_tabs_vp);
        mSlider = (SlidingTabLayout) findViewById(R.id.slide_tabs);
        view_back = findViewById(R.id.view_back);

        imgViewTitleBg = (ImageView)findViewById(R.id.imgViewTitleBg);
        imgViewBg = (ImageView)findViewById(R.id.imgViewBg);

        mInflater = LayoutInflater.from(context);

        // The footer is inflated without a parent; initializeSearchSuggestions adds it to
        // historyLsv.
        mLsvFooter = mInflater.inflate(R.layout.search_lsv_footer, null);

        searchContent = (DefaultAutoCompelteText) findViewById(R.id.search_edit_content);
        historyLsv = (ListView) findViewById(R.id.search_page_lsv);
        btnClose = findViewById(R.id.search_btn_delete);
        btnOperate = findViewById(R.id.search_btn_operator);
        tvCancel = (TextView) findViewById(R.id.search_tv_cancel);
        tvSearch = (TextView) findViewById(R.id.search_tv_search);
        search_tv_go = (TextView)findViewById(R.id.search_tv_go);
        mIvLogo = (ImageView) findViewById(R.id.search_iv_logo);
        mViewEngine = findViewById(R.id.search_view_engine);
        mViewChoseEngine = findViewById(R.id.search_view_chose);
        mGvEngine = (GridView) findViewById(R.id.search_gv_engine);

        mViewChoseEngine.setOnTouchListener(new SearchPageTouchListener(SearchPageActivity.this));

        findViewById(R.id.searchBgLayout).setVisibility(View.VISIBLE);
        mLinearMain = (FrameLayout) findViewById(R.id.search_page_main);
        mLinearMain.getViewTreeObserver().addOnGlobalLayoutListener(new SearchPageLayoutListener(SearchPageActivity.this));
        initEnhanced();

        mLsvFooter.setOnClickListener(new FooterClickListener(this));
        btnClose.setOnClickListener(this);
        btnOperate.setOnClickListener(this);
        mViewChoseEngine.setOnClickListener(this);
        view_back.setOnClickListener(this);

        // Start state: only the cancel label is visible. onClick uses which label is visible to
        // decide whether the operator button closes or searches.
        mViewEngine.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        btnOperate.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvSearch.setVisibility(View.GONE);
        search_tv_go.setVisibility(View.GONE);

        // One SearchInputHandler instance is shared by all five listeners on the edit box.
        SearchInputHandler inputHandler = new SearchInputHandler(this);
        handlerThread = new HandlerThread(TAG);
        // start must come before getLooper, which returns null for a thread that is not running.
        handlerThread.start();
        mHanlder = new Handler(handlerThread.getLooper());
        // Must run after historyLsv and mLsvFooter are set, since it adds the footer and sets the
        // adapter on that list.
        initializeSearchSuggestions(searchContent);
        searchContent.addTextChangedListener(new SearchTextWatcher(inputHandler));
        searchContent.setOnKeyListener(new SearchKeyListener(inputHandler));
        searchContent.setOnFocusChangeListener(new SearchFocusChangeListener(inputHandler));
        searchContent.setOnEditorActionListener(new SearchEditorActionListener(inputHandler));
        searchContent.setOnTouchListener(new SearchInputTouchListener(inputHandler));

        searchContent.setFocusable(true);
        searchContent.setFocusableInTouchMode(true);
        searchContent.requestFocus();
        updateSearchText();
        mInputManager = (InputMethodManager) searchContent.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //打开输入法
        mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends handlerThread; mHanlder cannot handle messages after this.
        mHanlder.getLooper().quit();
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Fragments are created lazily, and the size()==0 guard makes the adapter and page
        // listener be set up only once. Fragment order must match the title order: history, most
        // visited, bookmarks.
        mFragmentManager = getSupportFragmentManager();
        if(mFragmentList == null) mFragmentList = new ArrayList<>();
        if (mBookFragment == null) {
            mBookFragment = BookMarkFolderContentFragment.newInstance(null, false);
        }
        if (mMostVisitFragment == null) {
            mMostVisitFragment = ItemHistoryFragment.newInstance(3);
        }
        if (mSearchHistoryFragment == null) {
            mSearchHistoryFragment = new SearchHistoryFragment();
        }
        if(mFragmentList.size()==0) {
            //在这个界面显示的fragment：搜索历史；常用访问网址；书签
            mFragmentList.add(mSearchHistoryFragment);
            mFragmentList.add(mMostVisitFragment);
            mFragmentList.add(mBookFragment);
            List<String> listTitleName = new ArrayList<>();
            listTitleName.add((String) getResources().getText(R.string.foot_menu_2));
            listTitleName.add((String) getResources().getText(R.string.action_most_history));
            listTitleName.add((String) getResources().getText(R.string.bookmark));
            //第一次进来
            mViewPager.removeAllViews();
            mViewAdapter = new DecorateFragmentPagerAdapter(mFragmentManager, mViewPager, listTitleName,mFragmentList);
            mViewPager.setAdapter(mViewAdapter);
            //配置ViewPager
            mViewPager.setOffscreenPageLimit(3);
            mViewAdapter.notifyDataSetChanged();
            mViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
            mViewPager.setCurrentItem(mShowTab);
        }
        mSlider.setTextColor(getResources().getColor(R.color.viewpager_indector_common_txt_color));
        mSlider.setTextColorSelected(getResources().getColor(R.color.footbar_menu_tab_color));
        mSlider.setDistributeEvenly();
        mSlider.setViewPager(mViewPager);
        mSlider.setTabSelected(mShowTab);
        mSlider.setCustomTabColorizer(new BookMarkTabColorizer(this));
    }

    private void initData() {
        initTabs();

        mEnhanceHeight = context.getResources().getDimensionPixelSize(R.dimen.common_img_width);
        mSearchHistoryDb = AppManager.getInstance().getHistoryDb();
        // 搜索引擎
        if (mDataList == null || mDataList.size() == 0) {
            mDataList = AppManager.getInstance().getTabManager().getEngineItems();
        }
        EngineItem item = AppManager.getInstance().getTabManager().getCurrentEngine();
        mIvLogo.setImageResource(item.mImage);
        mGridAdapter = new EngineGridAdapter(this);
        mGvEngine.setAdapter(mGridAdapter);
        // Show animation moves the panel from -1.0 of its own height (fully above) down to 0 over
        // 400 ms. The hide animation below does the reverse over 500 ms.
        mShowAnimate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAnimate.setDuration(400);
        mShowAnimate.setAnimationListener(new ShowEngineAnimationListener(this));
        mHiddenAnimate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAnimate.setDuration(500);
        mHiddenAnimate.setAnimationListener(new HideEngineAnimationListener(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by any view reach here. A press while the engine panel is visible
        // closes it and is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && mViewEngine.getVisibility() == View.VISIBLE) {
            changeEngineViewStyle();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                if (mViewEngine != null && mViewEngine.getVisibility() == View.VISIBLE) {
                    changeEngineViewStyle();
                }
                break;
            case R.id.search_btn_delete:
                // Clearing sets mSearchUrl to "", so updateSearchText empties the box and puts the
                // cursor at 0.
                mSearchUrl = "";
                updateSearchText();
                search_tv_go.setVisibility(View.GONE);
                break;
            case R.id.search_btn_operator:
                // The typed text is copied into mSearchUrl first, so the updateSearchText calls
                // below rewrite the same text and move the cursor to its end.
                mSearchUrl = searchContent.getText().toString();
                if (tvCancel != null && tvCancel.getVisibility() == View.VISIBLE) {
                    // The visible label decides the action: cancel closes, while search or go
                    // searches with type 0, which records history.
                    close();
                } else if (tvSearch != null && tvSearch.getVisibility() == View.VISIBLE) {
                    updateSearchText();
                    search(0);
                } else if (search_tv_go != null && search_tv_go.getVisibility() == View.VISIBLE) {
                    updateSearchText();
                    search(0);
                }
                break;
            // Each quick-insert button inserts its own label, which initEnhanced may have replaced
            // with a configured word, and logs an analytics event.
            case R.id.enhance_www:
                softBordAction(mBtnWww.getText().toString());
                Analytics.trackValueEvent("search_strong","www", Long.valueOf(1L));
                break;
            case R.id.enhance_dot:
                softBordAction(mBtnDot.getText().toString());
                Analytics.trackValueEvent("search_strong",".", Long.valueOf(1L));
                break;
            case R.id.enhance_divider:
                Analytics.trackValueEvent("search_strong","/", Long.valueOf(1L));
                softBordAction(mBtnLine.getText().toString());
                break;
            case R.id.enhance_com:
                softBordAction(mBtnCom.getText().toString());
                Analytics.trackValueEvent("search_strong","com", Long.valueOf(1L));
                break;
            case R.id.enhance_net:
                softBordAction(mBtnNet.getText().toString());
                Analytics.trackValueEvent("search_strong","net", Long.valueOf(1L));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化增强栏词组
     */
    private void initEnhanced() {
        mEnhanceView = (LinearLayout) findViewById(R.id.enhance_main);
        mBtnWww = (Button) mEnhanceView.findViewById(R.id.enhance_www);
        mBtnDot = (Button) mEnhanceView.findViewById(R.id.enhance_dot);
        mBtnLine = (Button) mEnhanceView.findViewById(R.id.enhance_divider);
        mBtnCom = (Button) mEnhanceView.findViewById(R.id.enhance_com);
        mBtnNet = (Button) mEnhanceView.findViewById(R.id.enhance_net);
        mBtnWww.setOnClickListener(this);
        mBtnDot.setOnClickListener(this);
        mBtnLine.setOnClickListener(this);
        mBtnCom.setOnClickListener(this);
        mBtnNet.setOnClickListener(this);

        // Word i replaces the label of child i of the bar, so the layout must have at least as
        // many Button children as there are words. Without words, the layout's own labels stay.
        mEnhancedWords = AppManager.getInstance().getTabManager()
                .getWordEnhance(false).getWords();
        if (mEnhancedWords != null) {
            for (int i = 0; i < mEnhancedWords.size(); i++) {
                Button item = (Button) mEnhanceView.getChildAt(i);
                item.setText(mEnhancedWords.get(i).toString());
                item.setOnClickListener(this);
            }
        }
    }

    /**
     * 控制键盘界面是否显示
     *
     * @param isShow
     */
    final void changeSoftBordState(boolean isShow) {
        // The bar sits at the bottom of the area left above the keyboard. For example, 1920 screen
        // - 800 keyboard - 120 bar - 60 status bar gives a top margin of 940.
        if (isShow) {
            int screenHeight = mScreenHeight;
            int statusHeight = 0;
            if (API >= 19) {
                statusHeight = getStatusBarHeight(this);
            } else {
                statusHeight = getStatusBarHeight(this);
            }
            int sub = mSoftkeyHeight;
            FrameLayout.LayoutParams parmas = new LayoutParams(LayoutParams.MATCH_PARENT,
                    mEnhanceHeight);
            parmas.topMargin = screenHeight - sub - mEnhanceHeight - statusHeight;
            mEnhanceView.setLayoutParams(parmas);
            mEnhanceView.setVisibility(View.VISIBLE);
        } else {
            mEnhanceView.setVisibility(View.GONE);
        }
    }

    /**
     * 动作控制
     *
     * @param text
     */
    private void softBordAction(String text) {
        // Inserts text at the selection start, clamped to 0 because getSelectionStart returns -1
        // with no selection. For example, "example" with the cursor at 7 plus ".com" gives
        // "example.com". An empty box gets the text alone, and the cursor always moves to the end.
        StringBuilder sb = null;
        String content = searchContent.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            sb = new StringBuilder(content);
            int pos = searchContent.getSelectionStart();
            int insert = Math.max(pos, 0);
            sb.insert(insert, text);
            content = sb.toString();
        } else {
            content = text;
        }
        searchContent.setText(content);
        searchContent.setSelection(content.length());
    }

    /**
     * Does nothing until initView has set searchContent; otherwise it shows mSearchUrl with the
     * cursor at its end.
     */
    final void updateSearchText() {
        if (searchContent != null) {
            if (mSearchUrl == null) {
                mSearchUrl = "";
            }
            searchContent.setText(mSearchUrl);
            searchContent.setSelection(TextUtils.isEmpty(mSearchUrl) ? 0 : mSearchUrl.length());
        }
    }

    final void changeEngineViewStyle() {
        try {
            // If no view has focus, getCurrentFocus returns null and this throws; the catch then
            // leaves the panel and flag unchanged.
            mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mViewEngine.startAnimation(mIsShowEngine ? mHiddenAnimate : mShowAnimate);
            if (!mIsShowEngine) {
                mViewEngine.setVisibility(View.VISIBLE);
            }
            // The list is disabled while the panel is shown: the old flag is false when showing,
            // and true when hiding.
            historyLsv.setEnabled(mIsShowEngine);
            mIsShowEngine = !mIsShowEngine;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void close() {

        // Hides the quick-insert bar and keyboard, finishes, and plays the popup_exit animation
        // with no enter animation.
        if (!hasFinished) {
            hasFinished = true;
            changeSoftBordState(false);

            if (mInputManager != null && getCurrentFocus() != null) {
                mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            finish();
            overridePendingTransition(0, R.anim.popup_exit);
        }
    }

    /**
     * A value of 0 records the box text in history unless isNoHistory is set; any other value
     * skips recording. The browser gets the box text as formatted by NumberFormatUtils.formatUrl,
     * then this screen closes.
     */
    final void search(int backToBrowserAndClear) {
        changeSoftBordState(false);

        if (getCurrentFocus() != null) {
            mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (backToBrowserAndClear == 0 && !isNoHistory) {
            addSearchHistroy(searchContent.getText().toString());
        }

        mIntent = new Intent(this, SwiftBrowserActivity.class);
        mIntent.putExtra(INTNT_TYPE, INTNT_FORM_SEARCH_PAGE);
        mIntent.putExtra(INTNT_URL_VALUE, NumberFormatUtils.formatUrl((Object) searchContent.getText().toString()));
        startActivity(mIntent);
        close(); 
    }

    /**
     * 添加搜索记录
     */
    private void addSearchHistroy(String keyword) {
        // Duplicates are found by exact title match against the list loaded in onResume; empty
        // keywords are never stored.
        List<HistoryItem> listHistory = mSearchHistorys;
        boolean isExist = false;

        for (HistoryItem itemData : listHistory) {
            if (itemData.getTitle().equals(keyword)) {
                isExist = true;
                break;
            }
        }

        if (!TextUtils.isEmpty(keyword) && isExist == false) {
            Date dt = new Date();
            HistoryItem item = new HistoryItem();
            item.setTitle(keyword);
            // A URL is stored only when the keyword passes isUrl; otherwise the item keeps a null
            // URL. The time is the current epoch milliseconds.
            String url = NumberFormatUtils.isUrl(keyword) ? keyword : null;
            item.setUrl(url);
            item.setTime(dt.getTime());
            mSearchHistoryDb.insertItem(item);
        }

    }

    /**
     * 初始化搜索预测
     */
    private void initializeSearchSuggestions(AutoCompleteTextView autocomplete) {
        // Threshold 0 and drop-down height 0 keep the text view's own popup out of the layout.
        // Suggestions appear in historyLsv through the adapter instead.
        autocomplete.setThreshold(0);
        autocomplete.setDropDownHeight(0);
        autocomplete.setDropDownAnchor(R.id.widget_search_bar_main);
        autocomplete.setDropDownBackgroundDrawable(context.getResources().getDrawable(R.color.white));
        autocomplete.setSelectAllOnFocus(true);
        // 创建适配器
        adapter = new SearchSuggestionAdapter(this, context, false, false);

        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        historyLsv.addFooterView(mLsvFooter);
        historyLsv.setAdapter(adapter);
        historyLsv.setOnItemClickListener(new HistoryItemClickListener(this));
    }


    /**
     * 改变底部搜索历史
     */
    final void changeLsvFooter() {
        // The footer shows only when there are no suggestions and the box is empty; either one
        // hides it.
        if (adapter.hasSuggestions()
                || !TextUtils.isEmpty(searchContent.getText().toString())) {
            mLsvFooter.setVisibility(View.GONE);
        } else {
            mLsvFooter.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
   
}
