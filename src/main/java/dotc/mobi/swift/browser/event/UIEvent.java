package dotc.mobi.swift.browser.event;

import com.lidroid.xutils.download.DownloadInfo;

/**
 * UI events; each event is a nested class of UIEvent.
 *
 * @ClassName UIEvent
 */
public class UIEvent {

    /**
     * Carries the new ad-block state; true means blocking is enabled.
     */
    public static class AdblockEvent {

        public AdblockEvent(boolean isenabled) {
            isEnabled = isenabled;
        }

        public boolean isEnabled;
    }

    /** This event tells the listener a downloaded task is update.*/
    public static class DownloadChangeEvent {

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
        public DownloadChangeEvent(long total, long current, boolean ischange,
                DownloadInfo info) {
            mTotal = total;
            mCurrent = current;
            mIsUploading = ischange;
            mDownloadInfo = info;
        }
    }

    /** This event tells the listener a downloaded task is failed.*/
    public static class DownloadFaieldEvent {

        /**
         * Info of the failed task, stored as passed, including null.
         */
        public DownloadInfo mDownloadInfo = null;

        public DownloadFaieldEvent(DownloadInfo info) {
            mDownloadInfo = info;
        }
    }

    /** This event tells the listener downloaded task is complete.*/
    public static class DownloadFinshEvent {

        /**
         * Info of the finished task, stored as passed, including null.
         */
        public DownloadInfo mDownloadInfo = null;

        public DownloadFinshEvent(DownloadInfo info) {
            mDownloadInfo = info;
        }
    }

    /** This event tells the listener a task is start downloading.*/
    public static class DownloadStartEvent {

        /**
         * Info of the started task, stored as passed, including null.
         */
        public DownloadInfo mDownloadInfo = null;

        public DownloadStartEvent(DownloadInfo info) {
            mDownloadInfo = info;
        }
    }

    public static class DownloadStopEvent {

        /**
         * Info of the stopped task, stored as passed, including null.
         */
        public DownloadInfo mDownloadInfo = null;

        public DownloadStopEvent(DownloadInfo info) {
            mDownloadInfo = info;
        }
    }

    /** The data from MultiSite is changed. */
    public static class MultiSiteDataChangeEvent {}

    /**
     * Tell the listeners that nav data changed.
     */
    public static class NavDataChangeEvent {}

    /**
     * 网络状态发生改变
     * */
    public static class NetConnectedEvent {

    }

    public static class NoDownLoadSpace {

        /**
         * Info of the task that lacks space, stored as passed.
         */
        public DownloadInfo mDownloadInfo = null;

        public NoDownLoadSpace(DownloadInfo info) {
            mDownloadInfo = info;
        }
    }

    /**
     * 网络状态发生改变
     * */
    public static class NoWebConnect {

        /**
         * Both flags are always overwritten by the constructor arguments.
         */
        public boolean isHaveWifi = false;
        public boolean isHaveConnected = false;

        public  NoWebConnect(boolean isHaveWifi, boolean haveConnected) {
            this.isHaveWifi = isHaveWifi;
            this.isHaveConnected = haveConnected;
        }
    }

    /**
     * @name 设置常驻消息事件
     * */
    public static class NotificationEnableEvent {

        /**
         * True means the notification should stay resident.
         */
        public NotificationEnableEvent(boolean is_resident) {
            mIsResident = is_resident;
        }

        public boolean mIsResident;
    }

    /** The app config resource file is changed. */
    public static class ResourceAppConfFileChangeEvent {}

    /** A home resource file is changed. */
    public static class ResourceHomeFileChangeEvent {}

    /** The nav tab resource data is changed. */
    public static class ResourceNavTabDataChangeEvent {}

    /** The data from SearchEngine is changed. */
    public static class SearchEngineDataChangeEvent {}

    /**
     * Carries the count of downloads not yet opened, passed through unchecked.
     */
    public static class UpdateUnOpenedDownLoadNum {

        public UpdateUnOpenedDownLoadNum(int num) {
            mUnOpenedNum = num;
        }

        public int mUnOpenedNum;
    }

    /** The weather data is changed. */
    public static class WeatherDataChangeEvent {

        /**
         * mType tells whether mData came from auto or selected location.
         */
        public WeatherDataChangeEvent(String data, WeatherDataSourceType mType) {
            this.mData = data;
            this.mType = mType;
        }

        public String mData;
        public WeatherDataSourceType mType;
    }

    /**
     * Data source type for weather data.
     * @see WeatherDataChangeEvent
     */
    public enum WeatherDataSourceType {
        /**
         * Only two sources exist; the event's mType holds one of them.
         */
        AUTOLOCATION,   // The data source is auto location.
        SELECTEDLOCATION, // The data source is a selected location.
    }
}
