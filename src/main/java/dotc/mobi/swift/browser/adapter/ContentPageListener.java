/*
 * Page-change listener tied to a ContentFragmentAdapter; its callback ignores the page index.
 */
package dotc.mobi.swift.browser.adapter;

class ContentPageListener implements PageChangeListener {
    final ContentFragmentAdapter owner;

    ContentPageListener(ContentFragmentAdapter contentFragmentAdapter) {
        owner = contentFragmentAdapter;
    }

    @Override
    public void onPageChanged(int cur) {
    }
}
