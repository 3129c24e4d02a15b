package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;

import java.util.List;

/**
 * Operations a tab switcher needs from its host: the open browser views, page selection by index,
 * and tab actions.
 */
public interface BrowserTabsCallback {

	public List<BrowserViewEntity> getBrowserViews();

	public void selectPage(int index);

	public void openUrl(String url);

	public boolean attachPager(CustomWebViewPager pager);

	public int getCurrentPage();

	public void setCurrentPage(int index);

	public void hideTabs();

	public void closeTab();

	public void reloadPage();

	public void saveState();

}
