/*
 * Declares the callbacks a browser menu invokes: navigation, page actions, bookmark, settings and
 * download entry, display toggles and progress, plus queries for header-bar visibility and home
 * page index.
 */
package dotc.mobi.swift.browser.jsbridge;

public interface BrowserMenuListener {
	void onBack();
	
	void onForward();
	
	void onStop();
	
	void onHome();
	
	void refresh();
	
	void onMultiPage(int type);
	
	void onQuit();
	
	void addBookMark();
	
	void enterBookMark(int type);
	
	void enterSetting();
	
	void enterDownLoad();
	
	void share();
	
	void noPicture(boolean enable);
	
	void noHistory(boolean enable);
	
	void fullScreen(boolean enable);
	
	void searchInPage();
	
	void updateProecss(int progress);
	
	void showEditLayer(boolean show);
	
	boolean isShowHearBar();
	
	int getHomePageIndex();
}
