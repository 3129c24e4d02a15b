package dotc.mobi.swift.browser.ui.view.webkit;

class BrowserViewPager$4$1 implements Runnable {
   final BrowserViewPager$4 parent;
   final BrowserWebView selected;

   BrowserViewPager$4$1(BrowserViewPager$4 parent, BrowserWebView selected) {
      this.parent = parent;
      this.selected = selected;
   }

   /**
    * Shows the page chosen in onPageSelected, run from the main-thread handler's queue.
    */
   public void run() {
      this.parent.pager.onPageShow(this.selected);
   }
}
