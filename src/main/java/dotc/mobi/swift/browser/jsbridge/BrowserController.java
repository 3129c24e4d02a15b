package dotc.mobi.swift.browser.jsbridge;

public interface BrowserController {
	/**
	 * open the search page with the given url or text
	 * @param url
	 */
	void openSearchPage(String url);

	/**
	 * mark a web view as present and show the browser view
	 */
	void showBrowserView();

	/**
	 * 
	 * @return index of the selected home page
	 */
	int getHomePageIndex();

	/**
	 * hide the browser view
	 */
	void hideBrowserView();

	/**
	 * update the tab count
	 */
	void updateTabCount();
	
	void exitApp();

	/**
	 * update the forward button
	 * @param canGoForward
	 */
	void updateForwardButton(boolean canGoForward);
	
	/**
	 * update the back button
	 * @param canGoBack
	 */
	void updateBackButton(boolean canGoBack);
}
