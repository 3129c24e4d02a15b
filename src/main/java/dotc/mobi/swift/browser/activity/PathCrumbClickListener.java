/*
 * Moves the download path picker back to one breadcrumb level. It rebuilds the path for that level
 * and lists its contents. It then trims the title list so that this level is the last crumb,
 * stores the path and redraws.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.helper.FileUtils2;

import org.obroto.alog.ALog;

class PathCrumbClickListener implements View.OnClickListener {
    final DownLoadPathSelectActivity activity;
    final int position;

    PathCrumbClickListener(DownLoadPathSelectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String path = activity.assemblePath(position);
        ALog.d(DownLoadPathSelectActivity.TAG, 4, path);
        activity.mFileList = FileUtils2.listFiles(activity.mContext, new String[]{path});
        boolean isRemove = true;
        while (isRemove) {
            // Pops titles from the end until the list holds position + 1 entries. For example,
            // tapping crumb 1 with titles [a, b, c, d] leaves [a, b].
            if (activity.mTitleList.size() != position + 1) {
                activity.mTitleList.remove(activity.mTitleList.size() - 1);
            } else {
                isRemove = false;
            }
        }
        activity.mPath = path;
        activity.refreshFolderView();
    }
}
