/*
 * Runs on the main-thread handler to pass the page chosen in PageActionListener.onPageSelected to
 * the pager's onPageShow.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

class ShowPageRunnable implements Runnable {
   final PageActionListener parent;
   final BrowserWebView selected;

   ShowPageRunnable(PageActionListener parent, BrowserWebView selected) {
      this.parent = parent;
      this.selected = selected;
   }

   public void run() {
      this.parent.pager.onPageShow(this.selected);
   }
}
