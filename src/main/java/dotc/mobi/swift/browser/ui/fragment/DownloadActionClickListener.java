/*
 * Handles a download row's action button. Depending on the task's state it pauses, resumes or
 * restarts the task, and it updates the row's icon and label to match. The state's enum ordinal is
 * compared with the numeric value of HttpHandler.State.FAILURE to pick one of three branches, and
 * the branches are tested in order.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.wellenix.events.Analytics;
import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.download.DownloadCallback;
import dotc.mobi.swift.browser.download.DownloadHelper;

class DownloadActionClickListener implements View.OnClickListener {
    final DownLoadTaskAdapter owner;
    final DownloadInfo downloadInfo;
    final DownloadViewHolder holder;
    DownloadActionClickListener(DownLoadTaskAdapter adapter, DownloadInfo info, DownloadViewHolder viewHolder) {
        owner = adapter;
        downloadInfo = info;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        try {
            // Ordinals below FAILURE's value are treated as a running task. The task is stopped,
            // and the row then shows the pause icon (stateIcons[0]) and the pause text.
            if (downloadInfo.getState().ordinal() < HttpHandler.State.FAILURE.value()) {
                Analytics.trackValueEvent("browser_download", "stop_download", 1L);
                owner.fragment.downloadController.getDownloadManager().stopDownload(downloadInfo);
                holder.actionIcon.setImageResource(owner.fragment.stateIcons[0]);
                holder.actionText.setText(owner.fragment.context.getResources().getString(R.string.down_item_pause));
            } else if (downloadInfo.getState().ordinal() > HttpHandler.State.FAILURE.value() && downloadInfo.getState().ordinal() != HttpHandler.State.SUCCESS.value()) {
                // Ordinals above FAILURE's value are treated as a stopped task, except the one
                // equal to SUCCESS's value. resumeDownload restarts the task with the app context,
                // and the row shows stateIcons[1] and the loading text.
                holder.actionIcon.setImageResource(owner.fragment.stateIcons[1]);
                DownloadHelper.resumeDownload(BrowserApp.getAppContext(), downloadInfo);
                holder.actionText.setText(owner.fragment.context.getResources().getString(R.string.loading));
            }else if (downloadInfo.getState().ordinal() == HttpHandler.State.FAILURE.value()) {
                // A failed task is removed from the manager and added again with a new
                // DownloadCallback, so it starts over. The callback's notification flag is read
                // from the download service.
                holder.actionIcon.setImageResource(owner.fragment.stateIcons[1]);
                owner.fragment.downloadController.getDownloadManager().removeDownload(downloadInfo);
                owner.fragment.downloadController.getDownloadManager().addNewDownload(downloadInfo, new DownloadCallback(BrowserApp.getAppContext(), downloadInfo, owner.fragment.downloadService.isDownloadNotification()));
                holder.actionText.setText(owner.fragment.context.getResources().getString(R.string.loading));
            }
        } catch (Exception e) {
            // Any exception from the manager or the resources is printed and swallowed. The icon
            // and text stay as they were set before the failing step.
            e.printStackTrace();
        }
    }

}
