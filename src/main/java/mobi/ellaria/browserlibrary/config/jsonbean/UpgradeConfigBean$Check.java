package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpgradeConfigBean$Check {
    @SerializedName("time_backgroud_interval")
    public long time_backgroud_interval;
    public long getTime_backgroud_interval() {
        if(time_backgroud_interval == 0)
        {
            //默认12小时
            return 12 * 60 * 60;
        }
        return time_backgroud_interval;
    }

    @SerializedName("time_connected_delay")
    public long time_connected_delay;
    public long getTime_connected_delay() {
        if(time_connected_delay == 0)
        {
            // 默认延迟1分钟
            return 60;
        }
        return time_connected_delay;
    }
}
