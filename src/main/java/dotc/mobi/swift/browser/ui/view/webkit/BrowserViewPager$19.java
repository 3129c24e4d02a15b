package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class BrowserViewPager$19 implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String newUrl;

   BrowserViewPager$19(BrowserViewPager pager, String newUrl) {
      this.pager = pager;
      this.newUrl = newUrl;
   }

   /**
    * Opens the URL captured when the menu was built in a new tab, passing true.
    */
   public void onClick(LongPressMenu menu) {
      this.pager.newTab(this.newUrl, true);
   }
}
