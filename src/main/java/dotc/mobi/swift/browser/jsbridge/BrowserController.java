package dotc.mobi.swift.browser.jsbridge;

public interface BrowserController {
	/**
	 * navigate to a new url in current webview
	 * @param url
	 */
	void navigate(String url);

	/**
	 * check if has frames, if having frames,back in frame first
	 */
	void goBack();

	/**
	 * 
	 * @return progress of load webpage
	 */
	int getProgress();

	/**
	 * start goForward request
	 */
	void goForward();

	/**
	 * start stopLoading request
	 */
	void stopLoading();
	
	void clearHistory();

	/**
	 * set full screen
	 * @param enable
	 */
	void setFullScreen(boolean enable);
	
	/**
	 * set night mode
	 * @param enable
	 */
	void setNightMode(boolean enable);
}
