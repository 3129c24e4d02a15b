package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

/** This event tells the listener a task is start downloading.*/
public class UIEvent$DownloadStartEvent {

    /**
     * Info of the started task, stored as passed, including null.
     */
    public DownloadInfo mDownloadInfo = null;

    public UIEvent$DownloadStartEvent(DownloadInfo info) {
        mDownloadInfo = info;
    }
}
