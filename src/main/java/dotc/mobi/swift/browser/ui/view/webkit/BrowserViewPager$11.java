package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class BrowserViewPager$11 implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String url;

   BrowserViewPager$11(BrowserViewPager pager, String url) {
      this.pager = pager;
      this.url = url;
   }

   /**
    * Hands the URL captured when the menu was built to loadNewPageUrl with false.
    */
   public void onClick(LongPressMenu menu) {
      this.pager.loadNewPageUrl(this.url, false);
   }
}
