/*
 * Hosts two download pages in a swipeable pager with a sliding tab strip, and shows a badge with
 * the number of unopened downloads. onCreate inflates the layout, binds the views in initView,
 * builds the pager and tabs in initData, and then registers with EventBus so that
 * UpdateUnOpenedDownLoadNum events refresh the badge. onDestroy unregisters. initView must run
 * before initData because initData uses mViewPager and slidingTabLayout. updateAttend also serves
 * AttendUpdateListener, so the badge can be updated directly as well as through events.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.DecorateFragmentPagerAdapter;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.fragment.AttendUpdateListener;
import dotc.mobi.swift.browser.ui.fragment.DownLoadFileFragment;
import dotc.mobi.swift.browser.ui.fragment.DownLoadFragment;
import dotc.mobi.swift.browser.ui.view.NavTopbar;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DownLoadInfoActivity extends ThemableActivity implements AttendUpdateListener {

	private Context mContext = null;
	
	
	private ViewPager mViewPager = null;
	private FragmentManager mFragmentManager = null;
	private DownLoadFragment mDownLoadFragment = null;
	private DownLoadFileFragment mDownLoadFileFragment = null;
	private List<Fragment> mList = null;
	private DecorateFragmentPagerAdapter mViewAdapter = null;
	private SlidingTabLayout slidingTabLayout = null;
	
	private View mViewAttend = null;
	private TextView mTvAttend = null;
	
	private NavTopbar mNavTopbar;
	
	private ImageView imgViewBg;
	
	/**
	 * Title bar callback bound to this activity; it is handed to the nav top bar in initView.
	 */
	private TopbarCallback mTopbarInterface = new DownLoadInfoTitleListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		initView();
		initData();
		
		// Registration comes after the views are bound, because the event handler writes to
		// mViewAttend and mTvAttend.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * EventBus delivers this on the main thread, so the badge views can be touched directly.
	 */
	public void onEventMainThread(UIEvent.UpdateUnOpenedDownLoadNum event){
		updateAttend(event.mUnOpenedNum);
	}
	
	@Override
	protected void onThemeSettings() {
		super.onThemeSettings();
		ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
    private void initView(){
    	mNavTopbar = (NavTopbar) findViewById(R.id.download_info_nt);
		mNavTopbar.setNavTopBarInterface(mTopbarInterface);
    	
    	mViewPager = (ViewPager) findViewById(R.id.download_info_vp);
		mViewAttend = (View) findViewById(R.id.download_attend_num);
		mTvAttend = (TextView) findViewById(R.id.download_attend_tv_num);
		// Starts with the badge hidden, because 0 takes the GONE branch.
		updateAttend(0);
		
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.download_info_slide);
		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
    }
    
    private void initData(){
		mContext = this;
		mFragmentManager = this.getSupportFragmentManager();
    	// The list is either created or emptied here, so it is always empty when the size check
    	// below runs.
    	if(mList==null){
    		mList = new ArrayList<Fragment>();
    	}else{
    		mList.clear();
    	}
    	
		if(mDownLoadFragment == null){
			mDownLoadFragment = new DownLoadFragment();//下载页面
		}
		
		if(mDownLoadFileFragment == null){
			mDownLoadFileFragment = new DownLoadFileFragment();//下载的文件列表页面
		}
		
		// Always true at this point, so the adapter is rebuilt on every call.
		if(mList.size()==0){
			mList.add(mDownLoadFragment);
			mList.add(mDownLoadFileFragment);
			// Titles are added in the same order as the fragments: index 0 is the download page
			// and index 1 is the file list.
			List<String> list = new ArrayList<String>();
			list.add((String) this.getResources().getText(R.string.action_download));
			list.add((String) this.getResources().getText(R.string.download_file));
			// Drops any child views left in the pager before the new adapter is attached.
			mViewPager.removeAllViews();
			mViewAdapter = new DecorateFragmentPagerAdapter(mFragmentManager, mViewPager,list,mList);
			mViewPager.setAdapter(mViewAdapter);
			mViewAdapter.notifyDataSetChanged();
			// The adapter also receives page-change callbacks from the pager.
			mViewPager.addOnPageChangeListener(mViewAdapter);
			mViewPager.setCurrentItem(0);
            
		}
		slidingTabLayout.setTextColor(getResources().getColor(R.color.viewpager_indector_common_txt_color));
		slidingTabLayout.setTextColorSelected(getResources().getColor(R.color.footbar_menu_tab_color));
         slidingTabLayout.setDistributeEvenly();
         // The tab strip is bound only after the adapter is set, and tab 0 is selected to match
         // setCurrentItem(0) above.
         slidingTabLayout.setViewPager(mViewPager);
         slidingTabLayout.setTabSelected(0);
         slidingTabLayout.setCustomTabColorizer(new DownLoadInfoTabColorizer(this));
    }
    

    /**
	 * 更新下载"下载"标题右上角的附件数目
	 */
    @Override
    public void updateAttend(int option){
    	// A positive count shows the badge with the formatted number. Zero or a negative count
    	// hides it entirely (GONE), so it takes no layout space.
    	if(option > 0){
    		mViewAttend.setVisibility(View.VISIBLE);
    		mTvAttend.setText(NumberFormatUtils.format(option));
    	}else if(option <= 0){
    		mViewAttend.setVisibility(View.GONE);
    	}
    }
}
