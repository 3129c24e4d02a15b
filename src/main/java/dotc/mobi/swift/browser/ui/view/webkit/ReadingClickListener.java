/*
 * A click starts ReadingActivity from the pager's context with the current page URL as the "url"
 * extra, read at click time rather than when the listener is built.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.content.Intent;
import android.view.View;

import dotc.mobi.swift.browser.activity.ReadingActivity;

/**
 * Opens the current page in reading mode.
 */
class ReadingClickListener implements View.OnClickListener {
    final BrowserViewPager owner;

    ReadingClickListener(BrowserViewPager browserViewPager) {
        owner = browserViewPager;
    }

    @Override
    public void onClick(View v) {
        owner.mContext.startActivity(new Intent(owner.mContext, ReadingActivity.class).putExtra("url", owner.getCurrentPageUrl()));
    }
}
