/*
 * Gson-mapped description of a downloadable file, holding its version, MD5, size and download URL,
 * with zero or empty defaults for missing keys. getVersion unboxes the Integer, so an explicit
 * null version throws.
 */
package mobi.ellaria.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

public class NavConfigBean implements BaseConfigBean {
	@SerializedName("version")
	public Integer version = 0;
	@SerializedName("md5")
	public String md5 = "";
	@SerializedName("size")
	public Integer size = 0;
	@SerializedName("download_url")
	public String downloadurl = "";

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	public String getUrl() {
		return downloadurl;
	}
	public String getMd5() {
		return md5;
	}
	public Integer getSize() {
		return size;
	}
}
