package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpgradeConfigBean$NotifyLevel4 {
    @SerializedName("time_global_dialog_interval")
    public long[] time_global_dialog_interval;
    public long[] getTime_global_dialog_interval() {
        if(time_global_dialog_interval == null)
        {
            //默认1,2,4,8(天)
            time_global_dialog_interval = new long[]{
                    1 * 24 * 3600,
                    2 * 24 * 3600,
                    4 * 24 * 3600,
                    8 * 24 * 3600
            };
        }
        return time_global_dialog_interval;
    }
}
