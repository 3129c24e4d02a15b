/*
 * Long-press menu action that opens the captured URL through the pager's newTab, passing false
 * where OpenInNewTabClickListener passes true for the same call.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class OpenInBackgroundTabClickListener implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String newUrl;

   OpenInBackgroundTabClickListener(BrowserViewPager pager, String newUrl) {
      this.pager = pager;
      this.newUrl = newUrl;
   }

   public void onClick(LongPressMenu menu) {
      this.pager.newTab(this.newUrl, false);
   }
}
