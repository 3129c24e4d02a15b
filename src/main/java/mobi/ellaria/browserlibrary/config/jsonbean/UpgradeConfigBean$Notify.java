package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpgradeConfigBean$Notify {
    @SerializedName("level")
    public int level;

    public int getLevel() {
        if(level == 0)
        {
            return 1;
        }
        return level;
    }

    @SerializedName("level2")
    public UpgradeConfigBean$NotifyLevel2 level2;
    public UpgradeConfigBean$NotifyLevel2 getLevel2() {
        if(level2 == null)
        {
            level2 = new UpgradeConfigBean$NotifyLevel2();
        }
        return level2;
    }

    @SerializedName("level3")
    public UpgradeConfigBean$NotifyLevel3 level3;
    public UpgradeConfigBean$NotifyLevel3 getLevel3() {
        if(level3 == null)
        {
            level3 = new UpgradeConfigBean$NotifyLevel3();
        }
        return level3;
    }

    @SerializedName("level4")
    public UpgradeConfigBean$NotifyLevel4 level4;
    public UpgradeConfigBean$NotifyLevel4 getLevel4() {
        if(level4 == null)
        {
            level4 = new UpgradeConfigBean$NotifyLevel4();
        }
        return level4;
    }
}
