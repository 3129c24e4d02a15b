/*
 * Holds the upgrade configuration that Gson fills from JSON. It has nested Notify and Check
 * sections and a notification schedule per level. Each getter fills in a default when the JSON
 * left a value out. Object and array getters create the default and store it in the field. Numeric
 * getters treat zero as unset and return a constant without storing it. Because getNotify and
 * getCheck store what they create, isValid reports true once both have been called, even if the
 * JSON had neither section, so check validity before those getters run.
 */
package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpgradeConfigBean implements BaseConfigBean {
    @SerializedName("version")
    public int version = 1;

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        // Reads the fields directly rather than through the getters, so a missing section counts
        // as invalid here instead of being replaced by a default.
        if(notify == null)
        {
            return false;
        }
        if(check == null)
        {
            return false;
        }
        return true;
    }

    @SerializedName("notify")
    public Notify notify;

    public Notify getNotify() {
        // Lazily creates an empty Notify and keeps it, so later calls, and isValid, see the same
        // non-null object.
        if(notify == null)
        {
            notify = new Notify();
        }
        return notify;
    }

    @SerializedName("check")
    public Check check;
    public Check getCheck() {
        // Same lazy creation as getNotify: the created Check is stored, which makes the check
        // field non-null from then on.
        if(check == null)
        {
            check = new Check();
        }
        return check;
    }

    public static class Check {
        @SerializedName("time_backgroud_interval")
        public long time_backgroud_interval;
        public long getTime_backgroud_interval() {
            // A zero value, whether sent or left out of the JSON, falls back to 43200 seconds (12
            // * 60 * 60). The default is returned but not stored.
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
            // Zero means unset and yields 60 seconds; any other value, including a negative one,
            // is returned unchanged.
            if(time_connected_delay == 0)
            {
                // 默认延迟1分钟
                return 60;
            }
            return time_connected_delay;
        }
    }

    public static class Notify {
        @SerializedName("level")
        public int level;

        public int getLevel() {
            // Zero, including a missing "level" key, reads as level 1, while the field itself
            // stays 0.
            if(level == 0)
            {
                return 1;
            }
            return level;
        }

        @SerializedName("level2")
        public NotifyLevel2 level2;
        public NotifyLevel2 getLevel2() {
            // Each level getter creates and stores an empty schedule object on first use, so its
            // own getters then supply the array defaults.
            if(level2 == null)
            {
                level2 = new NotifyLevel2();
            }
            return level2;
        }

        @SerializedName("level3")
        public NotifyLevel3 level3;
        public NotifyLevel3 getLevel3() {
            if(level3 == null)
            {
                level3 = new NotifyLevel3();
            }
            return level3;
        }

        @SerializedName("level4")
        public NotifyLevel4 level4;
        public NotifyLevel4 getLevel4() {
            if(level4 == null)
            {
                level4 = new NotifyLevel4();
            }
            return level4;
        }
    }

    public static class NotifyLevel2 {
        @SerializedName("time_entry_app_interval")
        public long[] time_entry_app_interval;
        public long[] getTime_entry_app_interval() {
            // Only a null array gets the default of 86400, 172800, 345600 and 691200 seconds (1,
            // 2, 4 and 8 days). An empty array from the JSON is returned as it is. The default is
            // stored, so every caller gets the same array instance.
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

    public static class NotifyLevel3 {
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
            // Same null-only default as the entry intervals, kept in its own array so the two can
            // be changed separately.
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
            // Zero falls back to 72000 seconds (20 * 60 * 60), the 20:00 mark counted in seconds
            // from midnight. It is not stored.
            if(time_notification_start == 0)
            {
                //默认20点(20*60*60)
                return 20 * 60 * 60;
            }
            return time_notification_start;
        }

    }

    public static class NotifyLevel4 {
        @SerializedName("time_global_dialog_interval")
        public long[] time_global_dialog_interval;
        public long[] getTime_global_dialog_interval() {
            // A null array becomes the 1, 2, 4 and 8 day series in seconds, stored in the field on
            // first call.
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
}
