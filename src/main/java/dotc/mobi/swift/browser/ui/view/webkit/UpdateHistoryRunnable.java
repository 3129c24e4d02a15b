/*
 * Records one visit for the given URL and title, only when the resource loader reports history is
 * not synced. The visit goes first to the platform Browser visited-history provider, then to the
 * app's history store.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.database.sqlite.SQLiteException;
import android.provider.Browser;
import android.util.Log;

import dotc.mobi.swift.browser.manager.AppManager;

class UpdateHistoryRunnable implements Runnable {
   final BrowserViewPager pager;
   final String url;
   final String title;

   UpdateHistoryRunnable(BrowserViewPager pager, String url, String title) {
      this.pager = pager;
      this.url = url;
      this.title = title;
   }

   public void run() {
      if(!AppManager.getInstance().getResourceLoader().isSyncHistory()) {
         // A NullPointerException from the provider update is ignored, so the history store below
         // is still written.
         try {
            Browser.updateVisitedHistory(this.pager.mContext.getContentResolver(), this.url, true);
         } catch (NullPointerException e) {
            ;
         }

         // Store failures are logged under the SwiftBrowser tag and end the task without
         // rethrowing.
         try {
            AppManager.getInstance().getHistoryStore().recordVisit(this.url, this.title);
         } catch (IllegalStateException e) {
            Log.e("SwiftBrowser", "IllegalStateException in updateHistory");
            return;
         } catch (NullPointerException e) {
            Log.e("SwiftBrowser", "NullPointerException in updateHistory");
            return;
         } catch (SQLiteException e) {
            Log.e("SwiftBrowser", "SQLiteException in updateHistory");
         }
      }

   }
}
