/*
 * Runs after a left-margin tap has paged back, and zooms the fragment into the value currentIndex
 * holds when the task runs.
 */
package dotc.mobi.swift.browser.ui.fragment;

class LeftPageSelectTask implements Runnable {
    final EdgeTouchListener listener;

     LeftPageSelectTask( EdgeTouchListener edgeTouchListener) {
        this.listener = edgeTouchListener;
    }

    @Override
    public void run() {
        this.listener.fragment.zoomInto(this.listener.fragment.currentIndex);
    }
}
