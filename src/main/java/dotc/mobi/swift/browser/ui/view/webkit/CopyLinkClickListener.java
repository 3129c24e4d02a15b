/*
 * Long-press menu action that puts the captured URL on the system clipboard as plain text under
 * the fixed label "label"; the menu argument is ignored.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import dotc.mobi.swift.browser.view.LongPressMenu;

class CopyLinkClickListener implements LongPressMenu.OnLongPressClickListener {
   final BrowserViewPager pager;
   final String url;

   CopyLinkClickListener(BrowserViewPager pager, String url) {
      this.pager = pager;
      this.url = url;
   }

   public void onClick(LongPressMenu menu) {
      // The pager's context is an Activity, which supplies the clipboard service.
      Activity activity = this.pager.mContext;
      ((ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", this.url));
   }
}
