/*
 * Flips one download's flag in the fragment's selectionMap, then has the fragment update its
 * selection state. A download with no map entry makes the Boolean unboxing throw.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.lidroid.xutils.download.DownloadInfo;

class SelectToggleClickListener implements View.OnClickListener {
    final DownLoadTaskAdapter owner;
    final DownloadInfo downloadInfo;
    SelectToggleClickListener(DownLoadTaskAdapter adapter, DownloadInfo info) {
        owner = adapter;
        downloadInfo = info;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.selectionMap.put(downloadInfo, !owner.fragment.selectionMap.get(downloadInfo));
        owner.fragment.updateSelectionState();
    }

}
