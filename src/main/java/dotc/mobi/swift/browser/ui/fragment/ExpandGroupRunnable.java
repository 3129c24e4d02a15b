/*
 * HistoryLoadHandler posts this with a delay to expand the history group whose index the fragment
 * stored in selectedIndex.
 */
package dotc.mobi.swift.browser.ui.fragment;

class ExpandGroupRunnable implements Runnable {
    final HistoryLoadHandler owner;
    ExpandGroupRunnable(HistoryLoadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.owner.expandableList.expandGroup(owner.owner.selectedIndex);
    }
}
