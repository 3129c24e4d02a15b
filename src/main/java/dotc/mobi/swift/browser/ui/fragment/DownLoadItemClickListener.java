/*
 * Click handler for a finished download row in DownLoadTaskAdapter. Outside edit mode it opens the
 * saved file, or warns through a dialog when the file is gone. In edit mode it flips the row's
 * check box and its entry in the fragment's selectionMap. Both the holder and the DownloadInfo are
 * captured at bind time, so a click acts on the item the row showed then.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.lidroid.xutils.download.DownloadInfo;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.view.SysAlertDialog;

import java.io.File;

class DownLoadItemClickListener implements View.OnClickListener {
    final DownLoadTaskAdapter adapter;
    final DownloadViewHolder holder;
    final DownloadInfo downloadInfo;

    DownLoadItemClickListener(DownLoadTaskAdapter downloadTaskAdapter, 
        DownloadViewHolder downloadViewHolder, DownloadInfo info) {
        adapter = downloadTaskAdapter;
        holder = downloadViewHolder;
        downloadInfo = info;
    }

    @Override
    public void onClick(View view) {
        // The adapter shows this view only in edit mode, so GONE means a normal tap that should
        // open the file.
        if (holder.rootView.getVisibility() == View.GONE) {
            try {
                File file = new File(downloadInfo.getFileSavePath());
                // The file may have been removed outside the app; the dialog uses
                // DownLoadMissingFileDialogListener only as its confirm action.
                if (!file.exists()) {
                    SysAlertDialog dialog = new SysAlertDialog(adapter.fragment.context);
                    dialog.setImage(R.drawable.warn)
                          .setConfirmText(adapter.fragment.context.getString(R.string.action_ok))
                          .setMessage(adapter.fragment.context.getString(R.string.download_have_deleted))
                          .setConfirmClickListener(new DownLoadMissingFileDialogListener(this));
                    dialog.show();
                } else {
                    FileUtils2.openFile(adapter.fragment.context, file);
                    // The opened state is recorded by file name, then the list redraws so the row
                    // can reflect it.
                    FileUtils2.markOpened(adapter.fragment.context, downloadInfo.getFileName());
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            boolean isChecked = holder.checkBox.isChecked();
            holder.checkBox.setChecked(!isChecked);
            // The stored Boolean is unboxed, so every DownloadInfo shown must already have an
            // entry in selectionMap; true becomes false and false becomes true.
            adapter.fragment.selectionMap.put(downloadInfo, adapter.fragment.selectionMap.get(downloadInfo) ? false : true);

            // Called after the map changes so the fragment's selection controls see the new
            // selection.
            adapter.fragment.updateSelectionState();
        }
    }
}
