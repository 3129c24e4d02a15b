package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

public class UIEvent$NoDownLoadSpace {

    /**
     * Info of the task that lacks space, stored as passed.
     */
    public DownloadInfo mDownloadInfo = null;

    public UIEvent$NoDownLoadSpace(DownloadInfo info) {
        mDownloadInfo = info;
    }
}
