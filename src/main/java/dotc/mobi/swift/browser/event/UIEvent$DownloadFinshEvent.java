package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

/** This event tells the listener downloaded task is complete.*/
public class UIEvent$DownloadFinshEvent {

    /**
     * Info of the finished task, stored as passed, including null.
     */
    public DownloadInfo mDownloadInfo = null;

    public UIEvent$DownloadFinshEvent(DownloadInfo info) {
        mDownloadInfo = info;
    }
}
