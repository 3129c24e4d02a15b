/*
 * Asks the detail activity to show its operation panel when any download row is long-pressed.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class DetailLongClickListener implements View.OnLongClickListener {
    final DownLoadDetailAdapter adapter;

    DetailLongClickListener(DownLoadDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.showOperate();
        // Returning false leaves the long press unconsumed, so the view may still deliver a normal
        // click afterwards.
        return false;
    }
}
