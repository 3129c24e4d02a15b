package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.view.LongPressMenu;

class BrowserViewPager$8 implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String url;

   BrowserViewPager$8(BrowserViewPager pager, String url) {
      this.pager = pager;
      this.url = url;
   }

   @Override
   public void onClick(LongPressMenu menu) {
      this.pager.loadNewPageUrl(this.url, false);
   }
}
