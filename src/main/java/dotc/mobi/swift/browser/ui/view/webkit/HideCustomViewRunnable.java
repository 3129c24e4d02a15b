/*
 * Deferred task that hides the pager's custom view, checking first so it does nothing when none is
 * showing.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

class HideCustomViewRunnable implements Runnable {
   final BrowserViewPager pager;

   HideCustomViewRunnable(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void run() {
      if(this.pager.inCustomView()) {
         this.pager.hideCustomView();
      }

   }
}
