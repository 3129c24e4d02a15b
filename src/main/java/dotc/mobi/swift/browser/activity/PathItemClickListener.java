/*
 * Steps the download path picker into a tapped folder. The folder's contents replace the
 * activity's list, its name is pushed as a new breadcrumb, and its path becomes the current path
 * before the redraw.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;

class PathItemClickListener implements View.OnClickListener {
    final DownLoadPathAdapter adapter;
    final FileEntity entity;

    PathItemClickListener(DownLoadPathAdapter adapter, FileEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.mFileList = FileUtils2.listFiles(
                adapter.activity.mContext, new String[]{entity.getFilePath()});
        // PathCrumbClickListener later trims this pushed crumb back off.
        adapter.activity.mTitleList.add(entity.getFileName());
        adapter.activity.mPath = entity.getFilePath();
        adapter.activity.refreshFolderView();
    }
}
