/*
 * Shows the home navigation grid of site items, with a title bar that opens SearchPageActivity and
 * an icon that hands off to the host activity's QR code screen. Items flow from AppManager's tab
 * manager through NavGridAdapter into a DragGridView, whose drag, merge and click callbacks are
 * small classes handed this fragment. setEditMode switches the grid between its normal and edit
 * states, refreshes the items and shows or hides the host's footer edit view. EventBus delivers
 * NavDataChangeEvent to reload the items, and handleBack lets the host send the back key here
 * first.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.events.Analytics;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.adapter.NavGridAdapter;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.DragGridView;
import dotc.mobi.swift.browser.view.NavFrameLayout;
import dotc.mobi.swift.browser.view.NavMergeView;

import java.util.List;

import org.obroto.alog.ALog;

public class NavigateFragment extends BasePagerFragment {

	// UI

	private ViewGroup titleBar = null;
	private TextView searchText = null;
	private ImageView qrCodeButton = null;

	private final String tag = "BR_NavigateFragment";
	
	private LayoutInflater inflater = null;
	private NavGridAdapter navAdapter = null;
	List<AppEntity.NavItem> navItems;

	/**
	 * Changed in the shown code only through setEditMode, which keeps the grid's drag state and
	 * the footer in step with it.
	 */
	boolean editMode = false;
	DragGridView gridView = null;
	/**
	 * Set once initGrid has run. setUserVisibleHint can be called before onCreateView, while
	 * gridView is still null, so it checks this flag first.
	 */
	private boolean initialized = false;

	@Override
	public String getPageName() {
		return "NavigateFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Register for events
		EventBus.getDefault().register(this);
		
		Analytics.trackValueEvent("home_self_nav", getPageName(), 1L);
	}
	
	public boolean isDragging()
	{
		// Needs gridView, so this is only valid after onCreateView.
		return gridView.isDrag();
	}
	
	public boolean stopDragging()
	{
		ALog.d(tag , 2 , "Animation:onStopAnimation:stopDrag stopDrag");
		gridView.stopDrag();
		// Always reports true, whatever state the grid is in.
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, so the adapter is updated
	 * there.
	 */
	public void onEventMainThread(UIEvent.NavDataChangeEvent e) {
		ALog.d(tag , 2 , "NavDataChangeEvent");
		refreshItems();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroyView() {
		// Registration follows the view. onCreate registers once, this unregisters, and
		// onCreateView registers again when a new view is built.
		super.onDestroyView();
		// Unregister self when view destroyed
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			if (initialized) {
				setEditMode(false);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ALog.d(tag, 4, "onCreateView");
		// The isRegistered check avoids registering twice right after onCreate has registered,
		// which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		View view = inflater.inflate(R.layout.fragment_navigate, container, false);
		
		titleBar = (ViewGroup) view.findViewById(R.id.rlTitle);
		searchText = (TextView) view.findViewById(R.id.txtSearch);
		searchText.setText(getString(R.string.hint_url) + "/" + getString(R.string.search_hint));
		titleBar.setOnClickListener(new NavPrimaryClickListener(this));
		
		qrCodeButton = (ImageView) view.findViewById(R.id.imgViewQrCode);
		qrCodeButton.setOnClickListener(new NavSecondaryClickListener(this));
		
		frameLayout = (NavFrameLayout) view.findViewById(R.id.navFrameLayout);
		frameLayout.setContentPageDelegate(new NavContentPageDelegate(this));
		
		gridView = (DragGridView) frameLayout.findViewById(R.id.gview);
		
		// Inflated without a parent, so it stays detached until showMergeView adds it to the
		// activity's root view.
		mergeView = (NavMergeView) inflater.inflate(R.layout.folder_layout, null, false);
		
		mergeDelegate = new NavMergeDelegate(this);
		mergeView.setNavMergeViewDelegate(mergeDelegate);
		
		gridView.setGridViewDelegate(new NavigateDragPolicy(this));
		// Runs after gridView and its delegate are set, since initGrid gives the grid its adapter
		// and action listener.
		initGrid();
		
		return view;
	}
	
	final void openSearch() {
		
		Intent search = new Intent(getActivity(), SearchPageActivity.class);
		getActivity().startActivity(search);
	}

	final void openQrCode() {
		
		((SwiftBrowserActivity)getActivity()).enterToQRCode();
	}
	
	public void setEditMode(boolean edit) {
		// A call with the current state does nothing, so analytics and the footer are touched only
		// on a real change.
		if (edit!=editMode) {
			editMode = edit;
			if (!edit) {
				ALog.d(tag , 2 , "Animation:onStopAnimation:enableEditState stopDrag");
				gridView.stopDrag();
			} else {
				Analytics.trackValueEvent("home_self_nav_edit_mod", "", 1L);
				gridView.onEnableEdit();
			}
			refreshItems();
			((SwiftBrowserActivity)getActivity()).showFootEditView(editMode);
		}
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	public void initGrid()
	{
		initialized = true;
		inflater = LayoutInflater.from(getActivity());
		navAdapter = new NavGridAdapter(getActivity(), new NavItemListener(this), 1);
		navItems = AppManager.getInstance().getTabManager().getNavItems();
		navAdapter.setItems(navItems);
		
		gridView.setAdapter(navAdapter);
		gridView.setOnViewActionListener(new GridActionListener(this));
	}
	
	NavFrameLayout frameLayout;

	// Merge View
	NavMergeView mergeView;
	private NavMergeView.NavMergeViewDelegate mergeDelegate;

	final void showMergeView(AppEntity.NavItem item, Rect rect){
		// Adds the single mergeView to the activity root as a full-size overlay. ViewGroup.addView
		// throws if the child still has a parent, so mergeView must be detached before the next
		// call.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		((SwiftBrowserActivity)getActivity()).getRootView().addView(mergeView, lp);
		mergeView.setData(item);
		mergeView.showViewAtRect(editMode, rect);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	final void refreshItems() {
		navItems = AppManager.getInstance().getTabManager().getNavItems();
		// Before initGrid there is no adapter, so an early event only updates navItems.
		if (navAdapter != null) {
			navAdapter.setItems(navItems);
			navAdapter.notifyDataSetChanged();
		}
	}

	public boolean handleBack() {
		boolean consume = false;
		// Edit mode is left first; only otherwise does the merge view get the key. A true result
		// means the back press was used here.
		if (this.isVisible() && isEditMode()) {
			this.setEditMode(false);
			consume = true;
		} else if (mergeView != null) {
			
			consume = mergeView.onInterceptOnkeyDown();
		}
		return consume;
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		// Needs navAdapter, so this assumes initGrid has already run.
		navAdapter.notifyDataSetChanged();
	}
	
}
