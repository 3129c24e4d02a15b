/*
 * Runs once the card has slid out, and closes that card's tab through the fragment, passing false.
 */
package dotc.mobi.swift.browser.ui.fragment;

class UpGlideDeleteTask implements Runnable {
    final UpGlideEndListener listener;

     UpGlideDeleteTask( UpGlideEndListener upGlideEndListener) {
        this.listener = upGlideEndListener;
    }

    @Override
    public void run() {
        this.listener.parent.fragment.closeTab(this.listener.parent.position, false);
    }
}
