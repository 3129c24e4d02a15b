/*
 * Callback that receives the current page index; ContentPageListener implements it as a no-op.
 */
package dotc.mobi.swift.browser.adapter;

public interface PageChangeListener {
    public void onPageChanged(int cur);
}
