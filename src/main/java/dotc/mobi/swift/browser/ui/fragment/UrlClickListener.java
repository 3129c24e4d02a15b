/*
 * Opens the bound URL in the browser view when a history row is tapped. The cast requires the
 * fragment to be attached to a SwiftBrowserActivity.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;

class UrlClickListener implements View.OnClickListener{
    private String url="";
	final BookMarkHistoryFragment fragment;
    public UrlClickListener(BookMarkHistoryFragment ff,String url){
        this.fragment = ff;
    	this.url = url;
    }

    @Override
    public void onClick(View v) {
        ((SwiftBrowserActivity) fragment.getActivity()).showBrowserview(this.url, true, false);
    }
}
