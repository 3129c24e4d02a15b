/*
 * Click handler that calls the pager's refreshOrStop, ignoring which view was clicked.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.view.View;

class RefreshOrStopClickListener implements View.OnClickListener {
   final BrowserViewPager pager;

   RefreshOrStopClickListener(BrowserViewPager pager) {
      this.pager = pager;
   }

   public void onClick(View view) {
      this.pager.refreshOrStop();
   }
}
