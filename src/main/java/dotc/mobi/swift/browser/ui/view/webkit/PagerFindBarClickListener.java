/*
 * Handles the find-in-page bar buttons by driving the current web view's search: back and next
 * step through matches in opposite directions, and quit clears the highlighted matches and hides
 * the search bar.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.view.View;

import dotc.mobi.swift.browser.R;

class PagerFindBarClickListener implements View.OnClickListener {
   final BrowserViewPager pager;

   PagerFindBarClickListener(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void onClick(View view) {
      // Nothing happens until both the browser view and a current web view exist, and clicks from
      // views with other ids are ignored.
      if(this.pager.mBrowserView != null) {
         if(this.pager.getCurrentCustumWebView() != null) {
            switch(view.getId()) {
            case R.id.button_back:
               this.pager.getCurrentCustumWebView().getWebView().findNext(false);
               return;
            case R.id.button_next:
               this.pager.getCurrentCustumWebView().getWebView().findNext(true);
               return;
            case R.id.button_quit:
               this.pager.getCurrentCustumWebView().getWebView().clearMatches();
               this.pager.mSearchBar.setVisibility(View.GONE);
               return;
            default:
               return;
            }
         }
      }
   }
}
