// Stands in for DownloadManager of xUtils 2's download package (com.lidroid.xutils.download, not served).
package com.lidroid.xutils.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files to their save paths, three at a time, and keeps the records in
 * downloads.json of the files dir. Callbacks come on the main thread.
 */
public class DownloadManager {
    private final File store;
    private final List<DownloadInfo> downloadInfoList;
    private final HttpUtils http = new HttpUtils().configRequestThreadPoolSize(3);
    private long lastId;

    DownloadManager(Context context) {
        store = new File(context.getFilesDir(), "downloads.json");
        List<DownloadInfo> list = null;
        if (store.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(store), "UTF-8")) {
                list = new Gson().fromJson(reader, new TypeToken<List<DownloadInfo>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadInfoList = list != null ? list : new ArrayList<DownloadInfo>();
        for (DownloadInfo info : downloadInfoList) {
            lastId = Math.max(lastId, info.id);
            // no request outlives the process that ran it
            if (info.state == null || isRunning(info.state)) {
                info.state = HttpHandler.State.CANCELLED;
            }
        }
    }

    boolean belongsTo(Context context) {
        return store.getParentFile().equals(context.getFilesDir());
    }

    private static boolean isRunning(HttpHandler.State state) {
        return state.value() < HttpHandler.State.FAILURE.value();
    }

    public synchronized List<DownloadInfo> getDownloadInfoList() {
        return new ArrayList<DownloadInfo>(downloadInfoList);
    }

    public synchronized int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    /** The user's downloads, finished ones too; the app's resources are left out. */
    public synchronized List<DownloadInfo> getDownLoadingList() {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : downloadInfoList) {
            if (info.kind == 0) {
                list.add(info);
            }
        }
        return list;
    }

    /** True while a download of the user's waits or runs. */
    public synchronized boolean isHaveDownLoading() {
        for (DownloadInfo info : downloadInfoList) {
            if (info.kind == 0 && isRunning(info.state)) {
                return true;
            }
        }
        return false;
    }

    /** A new record, not yet added; the file keeps the name of fileSavePath (no caller renames). */
    public synchronized DownloadInfo createDownloadInfo(String url, String fileSavePath, boolean autoResume,
            boolean autoRename, int kind) throws DbException {
        DownloadInfo info = new DownloadInfo();
        info.id = ++lastId;
        info.downloadUrl = url;
        info.fileSavePath = fileSavePath;
        info.fileName = new File(fileSavePath).getName();
        info.autoResume = autoResume;
        info.kind = kind;
        return info;
    }

    /** Adds info and fetches its file afresh; an older record of the same path gives way. */
    public synchronized void addNewDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
        for (DownloadInfo other : new ArrayList<DownloadInfo>(downloadInfoList)) {
            if (other != info && other.fileSavePath.equals(info.fileSavePath)) {
                stop(other);
                downloadInfoList.remove(other);
            }
        }
        if (!downloadInfoList.contains(info)) {
            downloadInfoList.add(info);
        }
        new File(info.fileSavePath).delete();
        info.progress = 0;
        start(info, callback, false);
    }

    /** Goes on from what the file holds (when autoResume); a null callback keeps the last run's one. */
    public synchronized void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
        if (callback == null && info.handler != null) {
            callback = ((ManagerCallBack) info.handler.getRequestCallBack()).base;
        }
        if (!downloadInfoList.contains(info)) {
            downloadInfoList.add(info);
        }
        start(info, callback, info.autoResume);
    }

    public synchronized void stopDownload(DownloadInfo info) throws DbException {
        stop(info);
        save();
    }

    public synchronized void stopAllDownload() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            stop(info);
        }
        save();
    }

    /** Drops the record; the file stays (see removeDownloadFile). */
    public synchronized void removeDownload(DownloadInfo info) throws DbException {
        stop(info);
        downloadInfoList.remove(info);
        save();
    }

    public void removeDownloadFile(DownloadInfo info) throws DbException {
        new File(info.fileSavePath).delete();
    }

    private void start(DownloadInfo info, RequestCallBack<File> callback, boolean resume) throws DbException {
        stop(info);
        info.state = HttpHandler.State.WAITING;
        info.startTime = info.currentTime = System.currentTimeMillis();
        ManagerCallBack managerCallBack = new ManagerCallBack(info, callback);
        info.handler = http.download(info.downloadUrl, info.fileSavePath, resume, managerCallBack);
        managerCallBack.handler = info.handler;
        save();
    }

    private static void stop(DownloadInfo info) {
        if (info.handler != null && isRunning(info.handler.getState())) {
            info.handler.cancel();
        }
    }

    /**
     * The whole list is rewritten to the JSON file on each save, whereas xUtils stores each record
     * in a SQLite table.
     */
    private void save() throws DbException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(store), "UTF-8")) {
            new Gson().toJson(downloadInfoList, writer);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Keeps the record in step with its request, then tells the caller's callback. */
    private class ManagerCallBack extends RequestCallBack<File> {
        final DownloadInfo info;
        final RequestCallBack<File> base;
        HttpHandler<File> handler;

        ManagerCallBack(DownloadInfo info, RequestCallBack<File> base) {
            this.info = info;
            this.base = base;
        }

        /** Updates the record; false when a newer request has taken it over. */
        private boolean update(HttpHandler.State state, boolean persist) {
            synchronized (DownloadManager.this) {
                if (info.handler != handler) {
                    return false;
                }
                info.state = state;
                if (state == HttpHandler.State.SUCCESS) {
                    info.progress = info.fileLength = new File(info.fileSavePath).length();
                }
                if (persist) {
                    try {
                        save();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                return base != null;
            }
        }

        @Override
        public void onStart() {
            if (update(HttpHandler.State.STARTED, true)) {
                base.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            synchronized (DownloadManager.this) {
                if (info.handler == handler) {
                    info.fileLength = total;
                    info.progress = current;
                }
            }
            if (update(HttpHandler.State.LOADING, false)) {
                base.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            if (update(HttpHandler.State.SUCCESS, true)) {
                base.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (update(HttpHandler.State.FAILURE, true)) {
                base.onFailure(error, msg);
            }
        }

        @Override
        public void onCancelled() {
            if (update(HttpHandler.State.CANCELLED, true)) {
                base.onCancelled();
            }
        }
    }
}
