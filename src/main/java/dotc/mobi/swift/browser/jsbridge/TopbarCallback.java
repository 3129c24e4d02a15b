/*
 * Lets a top bar ask its host which side buttons to show, what title to display, and what to do on
 * a left or right tap.
 */
package dotc.mobi.swift.browser.jsbridge;

public interface TopbarCallback{
	/*
	 * true表示显示返回按钮
	 * false表示隐藏返回按钮
	 */
	public boolean isShowLeftButton();
	
	public void onLeft();
	
	/*
	 * true表示显示右按钮
	 * false表示隐藏右按钮
	 */
	public boolean isShowRightButton();
	
	public boolean isShowRightText();
	
	public void onRight();
	
	/**
	 * 返回标题
	 */
	public String getTitle();
}
