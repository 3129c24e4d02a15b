/*
 * Handles a tap on a row of the download detail list, and the result depends on whether the row is
 * in selection mode. Outside selection mode it opens the file and records that the file was
 * opened. In selection mode it acts like a tap on the row's checkbox.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;

import java.io.File;

class DetailItemClickListener implements View.OnClickListener {
    final DownLoadDetailAdapter adapter;
    final DetailViewHolder holder;
    final FileEntity entity;

    DetailItemClickListener(DownLoadDetailAdapter adapter,
            DetailViewHolder holder, FileEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackValueEvent("browser_download",
                "open_download_file", Long.valueOf(1));
        // Divider visibility doubles as the selection-mode flag, because the adapter shows the
        // divider only while checkboxes are shown.
        if (holder.line.getVisibility() == View.GONE) {// 长按未激活
            File f = new File(entity.getFilePath());
            // A file that no longer exists is skipped, so nothing is opened or recorded.
            if (f.exists()) {

                FileUtils2.openFile(adapter.activity.mContext, f);
                FileUtils2.recordOpened(adapter.activity.mContext, f.getName());
                // Redraws every row after the open is recorded.
                adapter.notifyDataSetChanged();
            }
        } else {
            boolean isChecked = holder.checkBox.isChecked();
            // The checkbox and the map entry are flipped separately, so they stay in step only if
            // they agree beforehand.
            holder.checkBox.setChecked(!isChecked);
            adapter.activity.mCheckMap.put(entity, !adapter.activity.mCheckMap.get(entity));
            adapter.activity.refreshCheckInfo();
        }
    }
}
