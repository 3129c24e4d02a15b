/*
 * Lets the user add a shortcut to the home navigation. A ViewPager holds two tabs, hot sites
 * (NavItemsFragment) and bookmarks (NavBookmarkFragment), and an inline form takes a typed URL and
 * title. showAddUrl swaps visibility between the form and the button that opens it. The back key
 * closes an open form before it closes the screen. Confirming a filled form records an analytics
 * event, adds a self-input nav item through the tab manager and finishes.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.DecorateFragmentPagerAdapter;
import dotc.mobi.swift.browser.entity.AppEntity;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.fragment.NavBookmarkFragment;
import dotc.mobi.swift.browser.ui.fragment.NavItemsFragment;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AddNavActivity extends ThemableActivity implements View.OnClickListener {
    
    private ImageView      imgViewBg;

    private final String TAG = "BR_" + AddNavActivity.class.getSimpleName();
    private ViewPager mViewPager = null;
    private SlidingTabLayout slidingTabLayout = null;
    /**
     * Index of the page and tab selected at start; 0 is the hot sites tab, the first fragment
     * added below.
     */
    private int mShowTab = 0;
    private FragmentManager fm = null;
    private List<Fragment> mList = null;
    private NavItemsFragment mNavFragment = null;
    DecorateFragmentPagerAdapter viewAdpater = null;
    private NavBookmarkFragment navBookmarkFragment = null;
    
    private View	mViewUrl = null;
    private EditText	mEdtUrl = null;
    private EditText	mEdtTitle = null;
    private Button mBtnCancel = null;
    private Button	mBtnOk = null;
    
    private View	mIgBack = null;
    private View	mDivUrl = null;
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_nav);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        mViewPager = (ViewPager) findViewById(R.id.add_nav_vp);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.add_slide_tabs);
        
        initView();
    }
        
    private void initView(){
        mDivUrl = findViewById(R.id.add_btn_url);
        mIgBack = findViewById(R.id.add_btn_back);
        mViewUrl = findViewById(R.id.add_url);
        mEdtUrl = (EditText) findViewById(R.id.edt_url);
        mEdtTitle = (EditText) findViewById(R.id.edt_title);
        mBtnCancel = (Button) findViewById(R.id.add_btn_cancel);
        mBtnOk = (Button) findViewById(R.id.add_btn_ok);
        // The form starts hidden, so only the add button shows until the user opens it.
        mViewUrl.setVisibility(View.GONE);
        mIgBack.setOnClickListener(this);
        mDivUrl.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    	fm = getSupportFragmentManager();
    	// The list is created once or cleared if it already exists, so running initView again does
    	// not append duplicate pages.
    	if(mList == null){
    		mList = new ArrayList<Fragment>();
    	} else {
    		mList.clear();
    	}
    	// Fragments are built only when missing and otherwise reused.
    	if (mNavFragment == null) {
    		mNavFragment = NavItemsFragment.newInstance();
    	}
    	if( navBookmarkFragment == null){
    		navBookmarkFragment = NavBookmarkFragment.newInstance();
    	}
    	// After the create-or-clear step above the list is empty, so this branch runs on each
    	// call.
    	if(mList.size() == 0){
    		mList.add(mNavFragment);
        	mList.add(navBookmarkFragment);
        	// Titles are added in the same order as the fragments: index 0 for hot sites, index 1
        	// for bookmarks.
        	List<String> list = new ArrayList<String>();
            list.add((String) getResources().getText(R.string.nav_hot_sites));
            list.add((String) getResources().getText(R.string.action_bookmarks));

            // Old page views are removed before the new adapter is attached.
            mViewPager.removeAllViews();
            viewAdpater = new DecorateFragmentPagerAdapter(fm, mViewPager, list, mList);
            mViewPager.setAdapter(viewAdpater);
            viewAdpater.notifyDataSetChanged();
            // The adapter itself listens for page changes, next to AddNavPageListener.
            mViewPager.addOnPageChangeListener(viewAdpater);
        	mViewPager.addOnPageChangeListener(new AddNavPageListener(this));
            mViewPager.setCurrentItem(mShowTab);
    	}
        // Colours are set before the pager is bound, and mShowTab is selected on both the pager
        // and the strip so they start on the same tab.
        slidingTabLayout.setTextColor(getResources().getColor(R.color.viewpager_indector_common_txt_color));
        slidingTabLayout.setTextColorSelected(getResources().getColor(R.color.footbar_menu_tab_color));
        slidingTabLayout.setDistributeEvenly();
        slidingTabLayout.setViewPager(mViewPager);
        slidingTabLayout.setTabSelected(mShowTab);
        slidingTabLayout.setCustomTabColorizer(new NavTabColorizer(this));
    }
    
    /**
     * Shows the form and hides its opener, or the reverse. Opening also empties both fields and
     * puts the cursor at the start, so an earlier entry does not carry over.
     */
    private void showAddUrl(boolean isShow){
    	mViewUrl.setVisibility(isShow?View.VISIBLE : View.GONE);
    	mDivUrl.setVisibility(isShow?View.GONE : View.VISIBLE);
    	if(isShow){
    		mEdtUrl.setText("");
    		mEdtUrl.setSelection(0);
    		mEdtTitle.setText("");
    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); 
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyUpDown = false;
        // Only the down event of the back key is consumed: with the form open it closes the form,
        // otherwise the activity finishes. Other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
        	if(mViewUrl.getVisibility() == View.VISIBLE){
        		showAddUrl(false);
        	} else {
        		finish();
        	}
        	isKeyUpDown = true;
        } else {
        	isKeyUpDown = super.onKeyDown(keyCode, event);
        }
        return isKeyUpDown;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add_btn_back:
			finish();
			break;
		case R.id.add_btn_url:
			showAddUrl(true);
			break;
		case R.id.add_btn_cancel:
			showAddUrl(false);
			break;
		case R.id.add_btn_ok:
			String url = mEdtUrl.getText().toString();
        	String namenav = mEdtTitle.getText().toString();
        	// Both fields must be non-empty. A URL with an empty title, for example, shows a
        	// toast, and the screen stays open with the form still showing.
        	if (TextUtils.isEmpty(url)||TextUtils.isEmpty(namenav)) {
        		ToastUtils.show(this, R.string.history_null_msg);
        		break;
        	}
        	Analytics.trackValueEvent("home_self_nav_add_by_input", url, 1l);
        	// The URL and title are stored as typed, with an empty third argument, type SELFINPUT
        	// and category "Tools".
        	AppManager.getInstance().getTabManager().addNavItem(namenav, url, "", AppEntity.NavItemType.SELFINPUT, "Tools");
        	finish();
			break;
		}
	}
}
