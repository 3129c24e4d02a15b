/*
 * Long-press menu action that opens the captured URL through the pager's newTab with true, the
 * flag OpenInBackgroundTabClickListener passes as false.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class OpenInNewTabClickListener implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String url;

   OpenInNewTabClickListener(BrowserViewPager pager, String url) {
      this.pager = pager;
      this.url = url;
   }

   public void onClick(LongPressMenu menu) {
      this.pager.newTab(this.url, true);
   }
}
