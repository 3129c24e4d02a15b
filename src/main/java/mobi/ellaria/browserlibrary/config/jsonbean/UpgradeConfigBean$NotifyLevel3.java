package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpgradeConfigBean$NotifyLevel3 {
    @SerializedName("time_entry_app_interval")
    public long[] time_entry_app_interval;
    public long[] getTime_entry_app_interval() {
        if(time_entry_app_interval == null)
        {
            //默认1,2,4,8(天)
            time_entry_app_interval = new long[]{
                    1 * 24 * 3600,
                    2 * 24 * 3600,
                    4 * 24 * 3600,
                    8 * 24 * 3600
            };
        }
        return time_entry_app_interval;
    }

    @SerializedName("time_notification_interval")
    public long[] time_notification_interval;
    public long[] getTime_notification_interval() {
        if(time_notification_interval == null)
        {
            //默认1,2,4,8(天)
            time_notification_interval = new long[]{
                    1 * 24 * 3600,
                    2 * 24 * 3600,
                    4 * 24 * 3600,
                    8 * 24 * 3600
            };
        }
        return time_notification_interval;
    }

    @SerializedName("time_notification_start")
    public long time_notification_start;
    public long getTime_notification_start() {
        if(time_notification_start == 0)
        {
            //默认20点(20*60*60)
            return 20 * 60 * 60;
        }
        return time_notification_start;
    }

}
