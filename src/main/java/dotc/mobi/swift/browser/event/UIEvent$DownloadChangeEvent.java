package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

/** This event tells the listener a downloaded task is update.*/
public class UIEvent$DownloadChangeEvent {

    /**
     * Progress is mCurrent / mTotal. For example, 512 of 2048 is 25%. A zero total needs guarding
     * before dividing.
     */
    public long mTotal;
    public long mCurrent;
    /**
     * Taken from the constructor's ischange argument.
     */
    public boolean mIsUploading ;

    public DownloadInfo mDownloadInfo = null;

    /**
     * Constructor DownloadChangeEvent
     * @param total Total size of this task.
     * @param current Current progress.
     * @param ischange is uploading now.
     */
    public UIEvent$DownloadChangeEvent(long total, long current, boolean ischange,
            DownloadInfo info) {
        mTotal = total;
        mCurrent = current;
        mIsUploading = ischange;
        mDownloadInfo = info;
    }
}
