package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpgradeConfigBean$NotifyLevel2 {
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
}
