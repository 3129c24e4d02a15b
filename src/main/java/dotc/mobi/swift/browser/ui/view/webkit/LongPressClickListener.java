/*
 * Download action for a long-press menu: a click derives a file name from the URL and starts a
 * download, then passes the same URL to the download handler with an empty referer and an
 * "attachment" disposition. Nothing happens when Constants.API is 8 or lower.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import dotc.mobi.swift.browser.download.DownloadHelper;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.view.LongPressMenu;

class LongPressClickListener implements LongPressMenu.OnLongPressClickListener {
    @Override
    public void onClick(LongPressMenu view) {
        if (Constants.API > 8) {
            String referer = "";
            String filename = FileUtils2.getFileNameFromUrl(url);
            DownloadHelper.startDownload(owner.mContext, url, referer, "", filename, false);
            BitmapProcessor.handleDownload(owner.mContext, url, referer, "attachment", false);
        }
    }

    LongPressClickListener(BrowserViewPager browserViewPager, String url) {
        owner = browserViewPager;
        this.url = url;
    }

    final BrowserViewPager owner;
    final String url;
}
