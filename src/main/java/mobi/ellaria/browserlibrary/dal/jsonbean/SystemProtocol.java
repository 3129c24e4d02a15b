package mobi.ellaria.browserlibrary.dal.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * Beans of the system API (version check, feedback, themes), parsed and written by Gson.
 */
public class SystemProtocol {

    /** Reply of the version check; version is the server's version code as text. */
    public static class CheckNewVersion {
        public String version;
        /** True when the update comes from the market, not from downloadurl. */
        public boolean from;
        public String downloadurl;
        public String md5;
        public String hometitle;
        public String homemessage;
    }

    /** Body of the feedback report. */
    public static class Feedback {
        public FeedbackContent feedback;
    }

    public static class FeedbackContent {
        public String content;
        public String email;
    }

    /** Reply of the theme list. */
    public static class ThemeNetData {
        public List<ThemeItem> themeList;
    }

    /** One theme on the server; kept as themeItem.txt beside a downloaded theme. */
    public static class ThemeItem implements Serializable {
        public long themId;
        /** Zip of the theme (config.json and its background). */
        public String resUrl;
        public String thumbnail;
        public List<String> preViewImgs;
        public String medium;
        public int mode;
    }

    /** A theme's config.json. */
    public static class ThemeConfig implements Serializable {
        public String bgImg;
        public String bgColor;
        public boolean isDefault;
    }
}
