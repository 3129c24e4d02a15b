// Stands in for DownloadInfo of xUtils 2's download package (com.lidroid.xutils.download, not served).
package com.lidroid.xutils.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/** One download record, kept by DownloadManager across runs. */
public class DownloadInfo {
    long id;
    HttpHandler.State state = HttpHandler.State.WAITING;
    String downloadUrl;
    String fileName;
    String fileSavePath;
    long progress;
    long fileLength;
    boolean autoResume;
    /** 0: a download of the user's, 1: a resource of the app. */
    int kind;
    long startTime;
    long currentTime;
    transient HttpHandler<File> handler;

    DownloadInfo() {
    }

    public long getId() {
        return id;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    /** The running or last run request; null for a record loaded from an earlier run. */
    public HttpHandler<File> getHandler() {
        return handler;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
