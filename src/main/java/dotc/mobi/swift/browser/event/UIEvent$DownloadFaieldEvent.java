package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

/** This event tells the listener a downloaded task is failed.*/
public class UIEvent$DownloadFaieldEvent {

    /**
     * Info of the failed task, stored as passed, including null.
     */
    public DownloadInfo mDownloadInfo = null;

    public UIEvent$DownloadFaieldEvent(DownloadInfo info) {
        mDownloadInfo = info;
    }
}
