/*
 * Posts a selected page to the main-thread handler through ShowPageRunnable, which calls the
 * pager's onPageShow, and refreshes the foot bar on a right swipe.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;

class PageActionListener implements CustomWebViewPager.OnActionListener {
   final BrowserViewPager pager;

   PageActionListener(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void onPageSelected(BrowserWebView view) {
      this.pager.mMainThreadHandler.post(new ShowPageRunnable(this, view));
   }

   public void onSwipeRight() {
      this.pager.refreshFootBar();
   }
}
