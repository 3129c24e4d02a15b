/*
 * Reruns the in-page search on every edit of the find field. The whole field text goes to both the
 * custom web view's find and the WebView's findAll, and the match-count view is shown only while
 * that text is non-empty.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import dotc.mobi.swift.browser.view.DefaultAutoCompelteText;

class PagerFindTextWatcher implements TextWatcher {
   final BrowserViewPager pager;
   final DefaultAutoCompelteText text;

   PagerFindTextWatcher(BrowserViewPager pager, DefaultAutoCompelteText text) {
      this.pager = pager;
      this.text = text;
   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      if(this.pager.mBrowserView != null) {
         if(this.pager.getCurrentCustumWebView() != null) {
            // Edits made while the browser view is not shown run no search and leave the count
            // view's visibility as it was.
            if(this.pager.mBrowserView.isShown()) {
               this.pager.getCurrentCustumWebView().find(this.text.getText().toString());
               this.pager.getCurrentCustumWebView().getWebView().findAll(this.text.getText().toString());
               if(!TextUtils.isEmpty(this.text.getText().toString())) {
                  this.pager.numView.setVisibility(View.VISIBLE);
               } else {
                  this.pager.numView.setVisibility(View.GONE);
               }
            }

         }
      }
   }
}
