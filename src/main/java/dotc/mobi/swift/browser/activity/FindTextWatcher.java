/*
 * Runs an in-page search on every change to the find box, passing the whole current text of
 * searchText to the current web view's find. With text and a positive match total, searchView is
 * shown and tvTotal and tvCheck get the formatted counts. With text but no matches, searchView is
 * hidden and both counters read 0. With empty text, searchView is hidden and the counters are left
 * unchanged. Nothing runs unless the browser view exists, has a current web view and is shown.
 */
package dotc.mobi.swift.browser.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.view.DefaultAutoCompelteText;

/*package*/ class FindTextWatcher implements TextWatcher {
    final SwiftBrowserActivity activity;
    final DefaultAutoCompelteText searchText;
    final View searchView;

    /*package*/ FindTextWatcher(SwiftBrowserActivity activity, DefaultAutoCompelteText textView, View view) {
        this.activity = activity;
        searchText = textView;
        searchView = view;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.mBrowserView != null && activity.mBrowserView.getCurrentCustumWebView() != null) {
            if (activity.mBrowserView.isShown()) {
                // find is called even for empty text, before the emptiness check below.
                activity.mBrowserView.getCurrentCustumWebView().find(searchText.getText().toString());
                if (!TextUtils.isEmpty(searchText.getText().toString())) {
                    if (activity.mBrowserView.getCurrentCustumWebView().getTotalSearchNum() > 0) {
                        searchView.setVisibility(View.VISIBLE);
                        activity.tvTotal.setText(NumberFormatUtils.format(activity.mBrowserView.getCurrentCustumWebView().getTotalSearchNum()));
                        activity.tvCheck.setText(NumberFormatUtils.format(activity.mBrowserView.getCurrentCustumWebView().getSearchCheckIndex()));
                    } else {
                        searchView.setVisibility(View.GONE);
                        activity.tvTotal.setText("0");
                        activity.tvCheck.setText("0");
                    }
                } else {
                    searchView.setVisibility(View.GONE);
                }
            }
        }
    }
}
