/*
 * Hosts a FinalBrowserView that loads the navigation page URL from PageUrls each time the view is
 * created, and calls the view's onDestory when the view is destroyed.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.ui.view.webkit.FinalBrowserView;

public class NavItemsFragment extends BasePagerFragment {

	private FinalBrowserView webView = null;
	private Context hostContext = null;

	@Override
	protected String getPageName() {
		return "NavItemsFragment";
	}

	public static NavItemsFragment newInstance() {
		NavItemsFragment fragment = new NavItemsFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nav_items, container, false);
		hostContext = getActivity();
		bindViews(view);
		// Runs after hostContext is set, because the URL lookup needs it.
		loadHomePage();

		return view;
	}

	private void bindViews(View view) {
		webView = (FinalBrowserView) view.findViewById(R.id.webcontent);
	}

	private void loadHomePage() {

		String homepageUrl = PageUrls.getNavtabUrl(hostContext);
		webView.loadBrowserView(homepageUrl);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Pairs with the load in onCreateView, so each created view's browser is closed down with
		// it.
		webView.onDestory();
	}

}
