package dotc.mobi.swift.browser.ui.view.webkit;

class BrowserViewPager$5 implements Runnable {
   final BrowserViewPager pager;

   BrowserViewPager$5(BrowserViewPager pager) {
      this.pager = pager;
   }

   /**
    * Leaves custom view mode if one is showing; otherwise does nothing.
    */
   public void run() {
      if(this.pager.inCustomView()) {
         this.pager.hideCustomView();
      }

   }
}
