// Stands in for DownloadService of xUtils 2's download package (com.lidroid.xutils.download, not served).
package com.lidroid.xutils.download;

import android.content.Context;

/** Holds the app's one DownloadManager. */
public class DownloadService {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context appContext) {
        Context context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (downloadManager == null || !downloadManager.belongsTo(context)) {
            downloadManager = new DownloadManager(context);
        }
        return downloadManager;
    }
}
