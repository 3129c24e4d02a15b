/*
 * On a swipe-back gesture, hides the pager's view and then refreshes the foot bar to match.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.ui.widge.SwipeRightLayout;

class SwipeBackListener implements SwipeRightLayout.OnBackListener {
   final BrowserViewPager pager;

   SwipeBackListener(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void onBack() {
      this.pager.hideView();
      this.pager.refreshFootBar();
   }
}
