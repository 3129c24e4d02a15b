package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.download.DownloadHelper;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.view.LongPressMenu;

class DownloadLinkClickListener implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String newUrl;

   DownloadLinkClickListener(BrowserViewPager pager, String newUrl) {
      this.pager = pager;
      this.newUrl = newUrl;
   }

   /**
    * Runs only when Constants.API is above 8; otherwise the click does nothing. The download is
    * started, with the name from FileUtils2.getFileNameFromUrl, before BitmapProcessor handles the same URL.
    */
   public void onClick(LongPressMenu menu) {
      if(Constants.API > 8) {
         String urlInfo = FileUtils2.getFileNameFromUrl(this.newUrl);
         DownloadHelper.startDownload(this.pager.mContext, this.newUrl,"", "", urlInfo, false);
         BitmapProcessor.handleDownload(this.pager.mContext, this.newUrl, "", "attachment", false);
      }

   }
}
