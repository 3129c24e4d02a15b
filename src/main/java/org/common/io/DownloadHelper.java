package org.common.io;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and steers tasks of the system DownloadManager by id.
 */
public class DownloadHelper {

    private final DownloadManager manager;

    public DownloadHelper(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * DownloadManager.STATUS_*, or -1 when the task is unknown.
     */
    public int getStatus(long id) {
        String status = query(id, DownloadManager.COLUMN_STATUS);
        return status == null ? -1 : Integer.parseInt(status);
    }

    public boolean isFailed(long id) {
        return getStatus(id) == DownloadManager.STATUS_FAILED;
    }

    public String getDownloadUrl(long id) {
        return query(id, DownloadManager.COLUMN_URI);
    }

    /**
     * Path of the downloaded file, or null when not known yet.
     */
    public String getLocalPath(long id) {
        String uri = query(id, DownloadManager.COLUMN_LOCAL_URI);
        return uri == null ? null : Uri.parse(uri).getPath();
    }

    /**
     * Resumes paused tasks through the platform's hidden resumeDownload; not every platform has it.
     */
    public void resume(long[] ids) {
        try {
            DownloadManager.class.getMethod("resumeDownload", long[].class).invoke(manager, (Object) ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the task and deletes its file. Ids below 1 are ignored.
     */
    public void remove(long id) {
        if (id > 0) {
            manager.remove(id);
        }
    }

    private String query(long id, String column) {
        if (manager == null || id <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
