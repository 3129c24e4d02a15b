/*
 * Callback that receives the index of the newly selected page.
 */
package dotc.mobi.swift.browser.ui.fragment;

public interface PageSelectCallback {
    void onPageSelected(int i);
}
