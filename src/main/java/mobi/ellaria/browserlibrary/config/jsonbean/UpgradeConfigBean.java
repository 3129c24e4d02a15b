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
    public UpgradeConfigBean$Notify notify;

    public UpgradeConfigBean$Notify getNotify() {
        if(notify == null)
        {
            notify = new UpgradeConfigBean$Notify();
        }
        return notify;
    }

    @SerializedName("check")
    public UpgradeConfigBean$Check check;
    public UpgradeConfigBean$Check getCheck() {
        if(check == null)
        {
            check = new UpgradeConfigBean$Check();
        }
        return check;
    }

}
