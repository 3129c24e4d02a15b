/*
 * Long-pressing a download row toggles the owning fragment's edit mode. Returning false leaves the
 * long press unconsumed.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

class DownloadItemLongClickListener implements View.OnLongClickListener {
    final DownLoadTaskAdapter owner;
    DownloadItemLongClickListener(DownLoadTaskAdapter adapter) {
        owner = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.fragment.toggleEditMode();
        return false;
    }

}
