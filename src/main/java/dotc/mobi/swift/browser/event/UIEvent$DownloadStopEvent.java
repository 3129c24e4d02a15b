package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

public class UIEvent$DownloadStopEvent {

    /**
     * Info of the stopped task, stored as passed, including null.
     */
    public DownloadInfo mDownloadInfo = null;

    public UIEvent$DownloadStopEvent(DownloadInfo info) {
        mDownloadInfo = info;
    }
}
