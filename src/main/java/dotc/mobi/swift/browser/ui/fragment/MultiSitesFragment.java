/*
 * Shows every open browser tab as a swipeable page of snapshot thumbnails above a row of indicator
 * views, and lets the user add, pick, close or clear tabs. Tab data comes from the
 * BrowserTabsCallback given to setTabManager. It must be set before the view is created, because
 * setupPager and the enter animation read the entities and current page from it. onCreateView
 * builds the pager through setupPager and prepareBitmaps and plays a shrink animation from a
 * full-screen snapshot. Later changes rebuild the pages and indicators in updateData. Listener and
 * task classes are handed this fragment and work on its package-private fields such as
 * currentIndex, entities and stateLayout.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.activity.BrowserTabsCallback;
import dotc.mobi.swift.browser.anim.DepthPageTransformer;
import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.view.CImageView;
import dotc.mobi.swift.browser.view.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

/*
 * 多页面管理
 */
public class MultiSitesFragment extends BaseFragment implements View.OnClickListener {

	// 存储的最大页面数
	private static int maxTabs = 6;
	// 多页面显示控件
	ViewPager viewPager;
	RelativeLayout multiSitesView;
	LinearLayout stateLayout;
	FrameLayout mainContainer;
	RelativeLayout rootLayout;
	private final String tag = "MultiSiteFragment";
	// 新增和退出按钮
	private ImageButton addButton = null;
	private ImageButton backButton = null;
	private ImageButton closeButton = null;
	/**
	 * One inflated item view per entity, at the same index as entities. setupPager creates a new
	 * list, prepareBitmaps appends to it, and updateData clears and rebuilds it.
	 */
	List<View> pageViews = null;

	private Intent intent = null;

	// adapter, 用于刷新每个page时的数据
	private SitePagerAdapter pagerAdapter = null;
	/**
	 * The list returned by tabManager.getBrowserViews(), fetched again in prepareBitmaps and
	 * updateData. While it is null, the add, close-all and closeTab paths do nothing.
	 */
	List<BrowserViewEntity> entities = null;
	Context context;

	// 回调，主界面
	BrowserTabsCallback tabManager = null;
	// 颜色和动画
	private int highlightColor = 0, normalColor = 0;
	private Resources resources = null;
	private Animation outAnimation = null;

	// 当前Page的下标
	int currentIndex = -1;
	int savedIndex = 0;
	// PagerMargin
	int pagerMargin = 0;
	// 当前的屏幕方向
	private int orientation = -1;
	// 自上次onResume以来onCreateView的调用次数
	private int createCount = 0;
	int pendingCount = 0;

	/**
	 * 在旋转屏幕时
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The refresh is posted on multiSitesView with a 100 ms delay instead of running here.
		// This needs multiSitesView to exist, so onCreateView must already have run.
		multiSitesView.postDelayed(new MultiSitesRefreshRunnable(this), 100);
	}

	/**
	 * Each view creation rebuilds the pager and adapter from scratch and increments createCount.
	 * onResume reads createCount to decide whether it must refresh the pages itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		orientation = context.getResources().getConfiguration().orientation;
		// 载入主界面
		View rootView = inflater.inflate(R.layout.view_pager_multi_sites, container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.mutil_sites_vp);
		multiSitesView = (RelativeLayout) rootView.findViewById(R.id.multi_sites_view);
		stateLayout = (LinearLayout) rootView.findViewById(R.id.mutil_sites_state);
		mainContainer = (FrameLayout) rootView.findViewById(R.id.multi_main);
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);

		backButton = (ImageButton) rootView.findViewById(R.id.multi_sites_ibtn_back);
		addButton = (ImageButton) rootView.findViewById(R.id.mutil_sites_ibtn_add);
		closeButton = (ImageButton) rootView.findViewById(R.id.multi_sites_ibtn_close);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		setupPager(false);
		playEnterAnimation();
		// Counts view creations since the last onResume, which resets it to zero.
		createCount++;
		// 拦截点击事件
		rootView.setOnClickListener(null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// If onResume arrives with no new view (createCount 0) and data already exists, the pages
		// are refreshed through a delayed ApplySitesTask. Otherwise the freshly built pager is
		// just moved to the tab manager's current page. For example, a resume that keeps the
		// existing view skips onCreateView and takes the first branch.
		if (createCount <= 0 && entities != null) {
			// 如果已经有了数据，直接刷新
			multiSitesView.postDelayed(new ApplySitesTask(this), 100);
			createCount = 0;
		} else {
			createCount = 0;
			if (tabManager != null) {
				currentIndex = tabManager.getCurrentPage();
			}
			viewPager.setCurrentItem(currentIndex);
		}

	}

	



	@Override
	public void onDetach() {
		super.onDetach();
	}

	

	public void setTabManager(BrowserTabsCallback tabManager) {
		this.tabManager = tabManager;
	}

	/**
	 * Reload tab data and pages
	 */
	final void updateData() {
		// Rebuilds every page view and indicator from the tab manager's current list, applies the
		// orientation margins again and notifies the adapter. It returns early, leaving the old
		// pages in place, when the manager gives back null, and does nothing without a tab
		// manager.
		if (tabManager != null) {
			entities = tabManager.getBrowserViews();
			if (entities == null) {
				return;
			}

			ALog.d(tag , 2 , "updatedata:"+entities.size());
			if (entities != null) {
				entities = tabManager.getBrowserViews();
				ALog.d(tag , 2 , "updatedata:"+entities.size());
			}
			pageViews.clear();
			int count = entities.size();
			for (int i = 0; i < count; i++) {
				// The pos passed here is captured by the item's touch and close listeners, so
				// pages must be rebuilt after any removal to keep those positions in step with
				// entities.
				pageViews.add(createItemView(entities.get(i), i));
			}
			resetIndicators(count);
			Configuration mConfiguration = context.getResources().getConfiguration(); // 获取设置的配置信息
			int ori = mConfiguration.orientation;
			// The margins are raw pixels, with a larger top margin in portrait (160) than in
			// landscape (15). setupPager sets the same values, so both places must change
			// together.
			if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager
						.getLayoutParams();
				params.setMargins(80, 160, 80, 0);
				viewPager.setLayoutParams(params);
			} else {
				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager
						.getLayoutParams();
				params.setMargins(80, 15, 80, 0);
				viewPager.setLayoutParams(params);
			}
			pagerAdapter.notifyDataSetChanged();
		}

	}

	final void removeFragment() {
		if (tabManager != null) {
			
			tabManager.removeMultiSitesFragment();
		}
	}

	
	/** Setup ViewPager */
	void setupPager(boolean addNew) {
		// The order of steps matters here. Margins come first, then a new pageViews list, which
		// prepareBitmaps fills while also adding indicators, and only then the adapter, which
		// reads pageViews. A true addNew keeps the existing currentIndex instead of taking the tab
		// manager's page.
		Configuration mConfiguration = context.getResources().getConfiguration(); // 获取设置的配置信息

		int ori = mConfiguration.orientation;
		if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager
					.getLayoutParams();
			params.setMargins(80, 160, 80, 0);
			viewPager.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager
					.getLayoutParams();
			params.setMargins(80, 15, 80, 0);
			viewPager.setLayoutParams(params);
		}

		pageViews = new ArrayList<View>();
		prepareBitmaps();
		// Keeps two pages on each side of the current one attached, so neighbouring thumbnails
		// stay built while swiping.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.common_img_mini));
		pagerAdapter = new SitePagerAdapter(this);
		ViewPagerScroller scroller = new ViewPagerScroller(context);
		scroller.setScrollDuration(450);
		scroller.initViewPagerScroll(viewPager);
		viewPager.setAdapter(pagerAdapter);
		// The true flag makes the pager draw its pages from last to first while the transformer is
		// applied.
		viewPager.setPageTransformer(true, new DepthPageTransformer());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		if (tabManager != null) {
			if (!addNew)
				currentIndex = tabManager.getCurrentPage();
		}
		viewPager.setCurrentItem(currentIndex);
		pagerMargin = context.getResources().getDimensionPixelSize(R.dimen.pager_margin);
		multiSitesView.setOnTouchListener(new EdgeTouchListener(this));
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.multi_out_anim);
		outAnimation.setAnimationListener(new RemoveViewsAnimListener(this));
	}

	/** Update indicators from page num */
	private void resetIndicators(int count) {
		// Indicators are removed before new ones are added, so the row holds exactly count
		// children.
		stateLayout.removeAllViews();
		addIndicators(count);
	}

	/** Add indicators from page num */
	private void addIndicators(int count) {
		if (count > 0) {
			stateLayout.setVisibility(View.VISIBLE);
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// Each indicator gets an equal share of the screen width. For example, a 1080 px wide
			// display with 4 tabs gives 270 px per indicator. The count > 0 check above keeps this
			// from dividing by zero.
			int size = wm.getDefaultDisplay().getWidth() / count;
			for (int i = 0; i < count; i++) {
				stateLayout.addView(createIndicator(size));
			}
			// set current checked indicator
			View ch = stateLayout.getChildAt(currentIndex);
			// getChildAt returns null for an index outside the children, such as a currentIndex of
			// -1. In that case no indicator starts selected.
			if (ch != null) {
				ch.setSelected(true);
			}
		}
	}

	/** Create indicator */
	private View createIndicator(int width) {
		View indicator = LayoutInflater.from(context).inflate(R.layout.multi_view_bottom_state, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		indicator.setLayoutParams(params);
		return indicator;
	}

	/**
	 * Leaves the overview by making pos the tab manager's current page and growing that tab's
	 * snapshot to the screen width. A pos past the end is clamped to the last tab, so pos 5 with 5
	 * tabs becomes 4.
	 */
	final void zoomInto(int pos) {
		if (pos >= entities.size())
			pos = entities.size() - 1;
		tabManager.setCurrentPage(pos);
		BrowserViewEntity currentEntity = entities.get(pos);
		ImageView imagev = (ImageView) pageViews.get(pos).findViewById(R.id.view_multi_igv);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The overlay starts at exactly the thumbnail's size and is centred, so the scale-up
		// appears to expand the thumbnail itself.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imagev.getWidth(), imagev.getHeight());
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The scale factor is screen width over thumbnail width, e.g. 1080 / 600 gives 1.8. The
		// thumbnail must already be laid out for getWidth to be non-zero.
		float ratio = (float) width / imagev.getWidth();

		ImageView zoomView = new ImageView(context);
		zoomView.setImageBitmap(currentEntity.getWebViewShotcutBitmap());
		zoomView.setLayoutParams(lp);
		rootLayout.addView(zoomView);
		// The pager is hidden so only the growing overlay shows during the 300 ms animation.
		viewPager.setVisibility(View.GONE);
		AnimatorSet as = scaleAnimation(zoomView, ratio);
		as.start();
	}

	/** Collect all webview screen bitmap */
	private void prepareBitmaps() {
		// Also loads the title colours that createItemView reads, so this must run before any item
		// view is built. The local resources variable hides the field of the same name.
		Resources resources = context.getResources();
		highlightColor = resources.getColor(R.color.blue_btn_color);
		normalColor = resources.getColor(R.color.white);
		if (tabManager != null) {
			entities = tabManager.getBrowserViews();
		}
		if (entities != null) {
			int len = entities.size();
			for (int i = 0; i < len; i++) {
				BrowserViewEntity entity = entities.get(i);
				// A snapshot is taken from the live web view only when none exists yet, every link
				// down to the WebView is non-null, and the entity is showing its web view.
				if (entity.getWebViewShotcutBitmap() == null && entity.getmBrowserWebView() != null
						&& entity.getmBrowserWebView().getCurrentBrowserWebView() != null
						&& entity.getmBrowserWebView().getCurrentBrowserWebView().getWebView() != null
						&& entity.isShowWebView()) {
					entity.captureCurrViewBitmap();
				}
				// Any tab still without a snapshot, such as one not showing a web view, gets one
				// drawn from the activity's main view. This cast requires the host to be a
				// SwiftBrowserActivity.
				if (entity.getWebViewShotcutBitmap() == null) {
					entity.capturNewViewBitmap(context, ((SwiftBrowserActivity) context).getMainView());
				}
				pageViews.add(createItemView(entities.get(i), i));
			}
			addIndicators(len);
		}
	}

	/** Create single tab view */
	private View createItemView(final BrowserViewEntity data, final int pos) {
		View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_multi_item, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.mutil_sites_scroll);
		CImageView imagev = (CImageView) view.findViewById(R.id.view_multi_igv);
		View closeView = view.findViewById(R.id.view_multi_close);
		TextView tv = (TextView) view.findViewById(R.id.view_multi_title);
		// Both the swipe-to-dismiss listener on the card and the close button's listener carry
		// this pos.
		rl.setOnTouchListener(new SwipeDismissTouchListener(this, rl, pos, imagev, data));

		String title = data.getmBrowserWebView().getTitle();

		// A tab that is not showing a web view gets a blank title, which then falls back to the
		// app name below, the same as a page with no title.
		if (!data.isShowWebView()) {
			title = "";
		}
		tv.setText(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title);
		// Only the tab the manager reports as current is drawn in highlightColor; every other tab
		// uses normalColor.
		tv.setTextColor(tabManager.isCurrentPager(data.getmBrowserWebView()) ? highlightColor : normalColor);
		imagev.setImageBitmap(data.getWebViewShotcutBitmap());
		closeView.setOnClickListener(new SiteClickListener(this, pos));
		return view;
	}

	/** Click and touch listener */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// new add click
		case R.id.mutil_sites_ibtn_add:
			if (entities != null) {
				// New tabs are capped at maxTabs. The new tab is appended, so after updateData
				// rebuilds the pages, the last index is selected in both the pager and the tab
				// manager before this fragment is removed and the browser view hidden.
				if (entities.size() < maxTabs) {
					tabManager.openUrl((String) null);
					updateData();
					viewPager.setCurrentItem(entities.size() - 1);
					tabManager.setCurrentPage(entities.size() - 1);
					tabManager.removeMultiSitesFragmentAndHideBrowserView();
				} else {
					ToastUtils.show(context, R.string.max_tabs_num);
				}
			}
			break;
		case R.id.multi_sites_ibtn_back:
			// Back zooms into whichever page the pager last reported as selected.
			zoomInto(currentIndex);
			break;
		case R.id.multi_sites_ibtn_close:
			deleteAllTabs();
			break;
		}
	}

	/**
	 * Deletes all tabs through the tab manager, then removes this fragment and hides the browser
	 * view. No entity or page view is removed here.
	 */
	private void deleteAllTabs() {
		if (entities != null) {
			tabManager.deleteAllTabs();
			tabManager.removeMultiSitesFragmentAndHideBrowserView();
		}
	}

	/** Close tab and re-select another tab */
	void closeTab(int pos, boolean clickedClose) {
		try {
			if (entities != null) {
				// A close-button tap only starts the slide-up animation, and SiteRemoveEndListener
				// receives pos when it ends. Any other call deletes the tab at once.
				if (clickedClose) {
					// update UI
					animateRemove(pageViews.get(pos), pos);
				} else {
					// With at most one tab, the deletion is followed by a full reload posted on
					// the activity's browser view instead of rebuilding the pages here.
					if (entities.size() == 1 || entities.size() == 0) {
						tabManager.deleteTab(pos);
						currentIndex = tabManager.getCurrentPage();
						((SwiftBrowserActivity) context).mBrowserView.post(new ReloadSitesTask(this));
					} else {
						if (entities.size() > 1) {
							tabManager.deleteTab(pos);
							// currentIndex is read from the manager after the deletion, since the
							// deleted tab may have been the current one.
							currentIndex = tabManager.getCurrentPage();
							if (entities.size() == 0) {
								((SwiftBrowserActivity) context).mBrowserView.post(new ReloadPagesTask(this));
							} else {
								updateData();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, for example a pos outside pageViews, is logged and printed, and the
			// pages are left as they were.
			ALog.e("viewPager item" , 4 , e.getMessage());
			e.printStackTrace();
		}

	}

	private void animateRemove(View rl, int pos) {
		AnimatorSet animatorSet = new AnimatorSet();

		// Moves the card from translationY 1 to -2000 px over 500 ms, sliding it up out of view.
		// The end listener is given pos.
		ObjectAnimator slideUp = ObjectAnimator.ofFloat(rl, "translationY", 1, -1 * 2000).setDuration(500);

		animatorSet.playTogether(slideUp);
		slideUp.addListener(new SiteRemoveEndListener(this, pos));
		animatorSet.start();
	}

	/** 进入时的缩放动画 */
	private void playEnterAnimation() {
		AnimatorSet set = new AnimatorSet();
		// Needs currentIndex to be a valid index into entities; setupPager takes it from the tab
		// manager just before this runs.
		BrowserViewEntity currentEntity = entities.get(currentIndex);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), wm
				.getDefaultDisplay().getHeight());
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView zoomView = new ImageView(context);
		zoomView.setImageBitmap(currentEntity.getWebViewShotcutBitmap());
		zoomView.setLayoutParams(lp);
		rootLayout.addView(zoomView);
		// A full-screen copy of the current snapshot shrinks to 0.55556 of its size over 300 ms.
		// HideImageListener is handed the overlay for when scaleY ends.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(zoomView, "scaleX", 1.0F, 0.55556f)
				.setDuration(300);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(zoomView, "scaleY", 1.0F, 0.55556f)
				.setDuration(300);
		set.playTogether(new Animator[] { scaleX, scaleY });
		scaleY.addListener(new HideImageListener(this, zoomView));
		set.start();
	}

	/**
	 * Returns the set without starting it; the caller starts it.
	 */
	AnimatorSet scaleAnimation(View zoomView, float ratio) {
		AnimatorSet as = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(zoomView, "scaleX", 1.0F, ratio)
				.setDuration(300);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(zoomView, "scaleY", 1.0F, ratio)
				.setDuration(300);
		as.playTogether(new Animator[] { scaleX, scaleY });
		// Only scaleY carries the listener. Both animators share the same 300 ms duration, so its
		// end marks the end of the whole set.
		scaleY.addListener(new RefreshAfterAnimListener(this));
		return as;
	}

	/**
	 * A static nested class holding an explicit reference to the fragment instead of an implicit
	 * outer instance.
	 */
	public static class MyOnPageChangeListener  implements ViewPager.OnPageChangeListener {
		final MultiSitesFragment	fragment;

		public MyOnPageChangeListener(MultiSitesFragment m) {
			this.fragment = m;
		}

		@Override
		public void onPageSelected(int pos) {
			// Keeps currentIndex in step with the pager, since the back button reads it, and
			// leaves only the indicator at pos selected.
			fragment.currentIndex = pos;
			for (int i = 0; i < fragment.stateLayout.getChildCount(); i++) {
				if (i == pos) {
					fragment.stateLayout.getChildAt(i).setSelected(true);
				} else {
					fragment.stateLayout.getChildAt(i).setSelected(false);
				}

			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (fragment.multiSitesView != null) {

				// Redraws multiSitesView on every scroll step while a page moves.
				fragment.multiSitesView.invalidate();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
}
