package dotc.mobi.swift.browser.ui.view.webkit;

import android.view.View;

class BrowserViewPager$3 implements View.OnClickListener {
   final BrowserViewPager pager;

   BrowserViewPager$3(BrowserViewPager pager) {
      this.pager = pager;
   }

   /**
    * Delegates to refreshOrStop; the pager decides which of the two applies.
    */
   public void onClick(View view) {
      this.pager.refreshOrStop();
   }
}
