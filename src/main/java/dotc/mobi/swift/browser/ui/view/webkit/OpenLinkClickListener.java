/*
 * Long-press menu action that loads the captured URL through the pager's loadNewPageUrl with
 * false, instead of creating a tab as the newTab listeners do.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class OpenLinkClickListener implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String url;

   OpenLinkClickListener(BrowserViewPager pager, String url) {
      this.pager = pager;
      this.url = url;
   }

   @Override
   public void onClick(LongPressMenu menu) {
      this.pager.loadNewPageUrl(this.url, false);
   }
}
