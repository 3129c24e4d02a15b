package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class BrowserViewPager$17 implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String newUrl;

   BrowserViewPager$17(BrowserViewPager pager, String newUrl) {
      this.pager = pager;
      this.newUrl = newUrl;
   }

   /**
    * Hands the URL captured when the menu was built to loadNewPageUrl, with false as the second
    * argument.
    */
   public void onClick(LongPressMenu menu) {
      this.pager.loadNewPageUrl(this.newUrl, false);
   }
}
