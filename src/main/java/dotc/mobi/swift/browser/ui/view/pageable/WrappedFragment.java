/*
 * Holds one pager page: its fragment, its URL, its origin flag and the PageManager that created
 * it.
 */
package dotc.mobi.swift.browser.ui.view.pageable;

class WrappedFragment {
    public ViewFragment fragment;
    public String url;

    final PageManager pageManager;

    public boolean isFromIndex;

    WrappedFragment(PageManager manager) {
        pageManager = manager;
    }

}
