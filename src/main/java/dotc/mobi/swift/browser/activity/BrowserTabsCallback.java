package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;

import java.util.List;

/**
 * Operations a tab switcher needs from its host: the open browser views, page selection by index,
 * and tab actions (delete one or all tabs, open a url in a new tab, capture the current tab's
 * bitmap, remove the multi-sites fragment, with or without hiding the browser view).
 */
public interface BrowserTabsCallback {

	public List<BrowserViewEntity> getBrowserViews();

	public void deleteTab(int index);

	public void openUrl(String url);

	public boolean isCurrentPager(CustomWebViewPager pager);

	public int getCurrentPage();

	public void setCurrentPage(int index);

	public void deleteAllTabs();

	public void removeMultiSitesFragment();

	public void captureCurrentTabBitmap();

	public void removeMultiSitesFragmentAndHideBrowserView();

}
