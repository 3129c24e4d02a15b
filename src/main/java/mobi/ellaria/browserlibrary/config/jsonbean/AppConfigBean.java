/*
 * Gson-mapped application configuration whose nested sections hold an identifier, service URLs,
 * refresh intervals and tuning constants. Most section getters create an empty section when the
 * JSON left it out, so callers get a non-null object; getConsts is the exception and can return
 * null. Inside the sections, URL getters replace empty values with built-in addresses, and numeric
 * getters raise out-of-range values to fixed floors and store the result back in the field.
 */
package mobi.ellaria.browserlibrary.config.jsonbean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppConfigBean implements BaseConfigBean {

	/**
	 * Gson builds the bean through its no-argument constructor, so 1 stays when the JSON has no
	 * version key; the loader sends this value as file_ver when asking for an update.
	 */
	@SerializedName("version")
	public int version = 1;

	@SerializedName("miniStoreVersion")
	public int miniStoreVersion = 1;
	@SerializedName("consts")
	public ConfigConsts consts;
	@SerializedName("ids")
	public IDs ids;

	@SerializedName("gray")
	public Gray gray;
	@SerializedName("finalUrl")
	public FinalUrl finalUrl;
	@SerializedName("cdnUrl")
	public CdnUrl cdnUrl;
	@SerializedName("protocolUrl")
	public ProtocolUrl protocolUrl;
	@SerializedName("interval")
	public Interval interval;

	@Override
	public int getVersion() {
		return version;
	}

	/**
	 * Always true, so the loader accepts any bean that Gson parses to a non-null object.
	 */
	@Override
	public boolean isValid() {
		return true;
	}


	/**
	 * A section created here has every int at zero, so each getter except the footbar one returns
	 * its floor, for example 3600 from getAppConfig.
	 */
	public Interval getInterval(){
		if( interval == null ){
			interval = new Interval();
		}
		return interval;
	}

	/**
	 * No fallback is created here, so this returns null when the JSON had no consts object.
	 */
	public ConfigConsts getConsts(){
		return consts;
	}

	public void setConsts( ConfigConsts configConsts ) {
		this.consts = configConsts;
	}

	/**
	 * The getter returns a placeholder only for null, so an empty string from the JSON is returned
	 * unchanged.
	 */
	public class IDs{
		@SerializedName("yahooId")
		public String yahooId;

		public String getYahooId() {
			if( yahooId == null )
				return "YAHOO_APP_ID";
			else
				return yahooId;
		}
	}

	public IDs getIds(){
		if( ids == null ){
			ids = new IDs();
		}
		return ids;
	}

	public class Gray {

	}

	public Gray getGray(){
		if( gray == null ){
			gray = new Gray();
		}
		return gray;
	}

	public class FinalUrl{

	}

	public FinalUrl getFinalUrl(){
		if( finalUrl == null ){
			finalUrl = new FinalUrl();
		}
		return finalUrl;
	}


	public class CdnUrl{
		@SerializedName("signalShareImage")
		public String signalShareImage;
	}

	public CdnUrl getCdnUrl(){
		if( cdnUrl == null ){
			cdnUrl = new CdnUrl();
		}
		return cdnUrl;
	}


	/**
	 * Each getter tests TextUtils.isEmpty, so both null and empty strings fall back to a built-in
	 * address; getThemeList tests only null and returns an empty string as is.
	 */
	public class ProtocolUrl{
		@SerializedName("privacy")
		public String privacy;
		@SerializedName("help")
		public String help;
		@SerializedName("userAgreement")
		public String userAgreement;

		@SerializedName("configPath")
		public String configPath;

		@SerializedName("resourcePath")
		public String resourcePath;

		@SerializedName("feedback")
		public String feedback;

		@SerializedName("about")
		public String about;

		@SerializedName("versionCheck")
		public String versionCheck;

		@SerializedName("splashImage")
		public String splashImage;

		@SerializedName("defaultset")
		public String defaultset;

		@SerializedName("theme_list")
		public String themeList;

		@SerializedName("news_list")
		public String newsList;

		@SerializedName("news_category")
		public String newsCategory;

		@SerializedName("weather_location")
		public String weatherLocation;

		@SerializedName("weather_data")
		public String weatherData;

		@SerializedName("report")
		public String report;

		@SerializedName("ip_locator")
		public String ipLocator;

		public String getPrivacy(){
			if( TextUtils.isEmpty( privacy) )
				return "http://api.config-host.example/resource/getHtml?type=privcy";

			return privacy;
		}

		public String getHelp(){
			if( TextUtils.isEmpty( help ) )
				return "http://api.config-host.example/resource/getHtml?type=help";

			return help;
		}

		public String getUserAgreement(){
			if( TextUtils.isEmpty( userAgreement ) )
				return "http://api.config-host.example/resource/getHtml?type=terms";

			return userAgreement;
		}

		/**
		 * Matches the file name case-insensitively to a type and a base path; the app and upgrade
		 * files use the config path and the others use the resource path. For example,
		 * upgrade_config.json with version 3 gives the config path followed by
		 * ?type=upgrade&file_ver=3, while an unknown name gives an empty path and
		 * ?type=app&file_ver=1 for version 1. filename must be non-null, since equalsIgnoreCase is
		 * called on it.
		 */
		public String getUrlConfig( String filename, int version){
			String path = "";
			String type = "app";
			if (filename.equalsIgnoreCase( "app_config.json")) {
				type = "app";
				path = getConfigPath();
			} else if (filename.equalsIgnoreCase( "upgrade_config.json")) {
				type = "upgrade";
				path = getConfigPath();
			} else if (filename.equalsIgnoreCase( "app_conf_file_config.json")) {
				type = "app_conf";
				path = getResourcePath();
			} else if (filename.equalsIgnoreCase( "add_url_config.json")) {
				type = "add_url";
				path = getResourcePath();
			} else if (filename.equalsIgnoreCase( "nav_home_config.json")) {
				type = "nav_home";
				path = getResourcePath();
			} else if (filename.equalsIgnoreCase( "h5_home_config.json")) {
				type = "home";
				path = getResourcePath();
			} else if (filename.equalsIgnoreCase( "app_conf_file_config.json")) {
				type = "app_conf";
				path = getResourcePath();
			}
			// The query begins with ?, so the base path must not carry its own query; the fetcher
			// later adds further parameters after &.
			return path+"?type="+type+"&file_ver="+version;
		}

		public String getConfigPath(){
			if( TextUtils.isEmpty( configPath ) )
				return "http://api.config-host.example/resource/getResource";

			return configPath;
		}

		public String getResourcePath(){
			if( TextUtils.isEmpty( resourcePath ) )
				return "http://api.config-host.example/resource/getResource";

			return resourcePath;
		}

		public String getFeedback() {
			if( TextUtils.isEmpty( feedback ) )
				return "http://pub.config-host.example/feedback/report";

			return feedback;
		}

		public String getAbout() {
			if( TextUtils.isEmpty( about ) )
				return "http://api.config-host.example/v/t";

			return about;
		}

		public String getVersionCheck() {
			if( TextUtils.isEmpty( versionCheck ) )
				return "http://pub.config-host.example/version/update";

			return versionCheck;
		}

		public String getSplashImage() {
			if( TextUtils.isEmpty( splashImage ) )
				return "http://api.config-host.example/i/g";

			return splashImage;
		}

		public String getDefaultset(){
			if( TextUtils.isEmpty( defaultset ) )
				return "http://api.config-host.example/resource/getHtml?type=defaultset";

			return defaultset;
		}

		public String getThemeList(){
			if( themeList == null) {
				return "http://api.config-host.example/resource/getResource";
			}

			return themeList;
		}

		public String getNewsList() {
			if( TextUtils.isEmpty( newsList ) ) {
				return "http://api.config-host.example/resource/getHtml?type=defaultset";
			}

			return newsList;
		}

		public String getNewsCategory() {
			if( TextUtils.isEmpty( newsCategory ) )
				return "http://api.config-host.example/resource/getResource";

			return newsCategory;
		}

		public String getLocation(){
			if( TextUtils.isEmpty( weatherLocation ) )
				return "http://api.config-host.example/resource/getResource";

			return weatherLocation;
		}

		public String getWeatherData(){
			if( TextUtils.isEmpty( weatherData ) )
				return "http://api.config-host.example/resource/getResource";

			return weatherData;
		}

		public String getIpLocator(){
			if( TextUtils.isEmpty( ipLocator ) )
				return "http://www.ip-api.com/json";

			return ipLocator;
		}
	}

	public ProtocolUrl getProtocolUrl(){
		if( protocolUrl == null ){
			protocolUrl = new ProtocolUrl();
		}
		return protocolUrl;
	}


	/**
	 * Each getter clamps its field in place, so later direct reads of the field see the clamped
	 * value.
	 */
	public class Interval {
		@SerializedName("appconfig")
		public int appConfig;
		@SerializedName("navconfig")
		public int navConfig;
		@SerializedName("weather_location")
		public int weatherLocation;
		@SerializedName("weather_data_timeout")
		public int weatherDataTimeout;
		@SerializedName("footbar_upgrade_tips")
		public int footbarUpgradeTips;

		public int getWeatherDataTimeout() {
			// A value below 300, such as 120 or a missing key read as 0, becomes 300.
			if (weatherDataTimeout < 300) {
				weatherDataTimeout = 300;
			}
			return weatherDataTimeout;
		}

		public int getNavConfig() {
			// Values below 3600 become 3600; getAppConfig below applies the same floor to its own
			// field.
			if (navConfig < 3600) {
				navConfig = 3600;
			}
			return navConfig;
		}

		public int getAppConfig() {
			if (appConfig < 3600) {
				appConfig = 3600;
			}
			return appConfig;
		}

		public int getWeatherLocation() {
			// A value below 60 is replaced with 300, so 30 becomes 300 while 90 stays 90.
			if (weatherLocation < 60) {
				weatherLocation = 300;
			}
			return weatherLocation;
		}

		/**
		 * No floor is applied here, so a missing key reads as 0.
		 */
		public int getFootbarUpgradeTips() {
			return footbarUpgradeTips;
		}
	}

	/**
	 * Fields are Integer, so an explicit JSON null can reach them; each getter resets null or
	 * out-of-range values and stores the reset value.
	 */
	public class ConfigConsts{
		@SerializedName("testSpeedThreadNumber")
		public Integer testSpeedThreadNumber = 10;

		@SerializedName("report_sample_rate")
		public Integer report_sample_rate = 5;

		@SerializedName("max_distance")
		public Integer max_distance = 5;

		public Integer getReport_sample_rate() {
			// Null or anything below 5 becomes 5, so 2 becomes 5 and 8 stays 8.
			if (report_sample_rate == null || report_sample_rate < 5)
				report_sample_rate = 5;
			return report_sample_rate;
		}

		public Integer getTestSpeedThreadNumber() {
			// Null, zero or negative becomes 10.
			if( testSpeedThreadNumber == null || testSpeedThreadNumber <= 0 )
				testSpeedThreadNumber = 10;

			return testSpeedThreadNumber;
		}

		public void setTestSpeedThreadNumber( Integer testSpeedThreadNumber ) {
			this.testSpeedThreadNumber = testSpeedThreadNumber;
		}

		public Integer getMaxDistance() {
			// Null or anything up to 1 becomes 10, not the initializer's 5, so 1 becomes 10 while
			// 2 stays 2.
			if (max_distance == null || max_distance <= 1)
				max_distance = 10;

			return max_distance;
		}

		/**
		 * No check happens here; the floor is applied on the next getMaxDistance call.
		 */
		public void setMaxDistance(Integer max_distance) {
			this.max_distance = max_distance;
		}
	}
}
