/*
 * Flips one download entry's checked flag in the detail activity's shared check map when its
 * checkbox is tapped. It then asks the activity to refresh its selection summary.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.entity.FileEntity;

class DetailCheckListener implements View.OnClickListener {
    final DownLoadDetailAdapter adapter;
    final FileEntity entity;

    DetailCheckListener(DownLoadDetailAdapter adapter, FileEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.mCheckMap.put(entity, !adapter.activity.mCheckMap.get(entity));
        adapter.activity.refreshCheckInfo();
    }
}
