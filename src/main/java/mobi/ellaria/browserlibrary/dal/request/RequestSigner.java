/*
 * Builds the signed header set for API calls. buildHeaders collects headers prefixed with Sdk- for
 * the API version, app version code, access key, time in milliseconds, package name, device id and
 * an MD5 of the content. sign then adds Sdk-signature, an MD5 over those headers sorted by name,
 * URL-encoded as key=value& pairs and followed by a secret. The device id is looked up once and
 * cached in a static field.
 */
package mobi.ellaria.browserlibrary.dal.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.util.AppInfo;
import com.util.DeviceInfo;
import mobi.ellaria.browser.report.ReportKind;
import mobi.ellaria.browser.report.ReportProxy;
import org.common.io.Md5Utils;

public class RequestSigner {

    /**
     * Empty means not yet fetched. If DeviceInfo returns an empty key, this stays empty and is
     * looked up again on the next call.
     */
    private static String deviceId = "";

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.getInstance().getDeviceKey();
        }
        return deviceId;
    }

    public static Map<String, String> buildHeaders(Context context, String content, String accessSecret, boolean isDomestic) {
        String apiVersion = "3.3";
        Map<String, String> headers = new HashMap<>();
        headers.put("Sdk-apiver", apiVersion);
        headers.put("Sdk-appver",
                String.valueOf(AppInfo.getInstance(context).getVersionCode()));
        headers.put("Sdk-accesskey", "ACCESS_KEY_PLACEHOLDER");
        // The millisecond timestamp is part of the signed string, so calls made at different times
        // get different signatures.
        headers.put("Sdk-time", String.valueOf(System.currentTimeMillis()));

        // With apiVersion "3.3" the comparison holds, so the package name is added whenever it is
        // non-empty.
        if (Double.parseDouble(apiVersion) >= 0.3) {
            String pkg = AppInfo.getInstance(context).getPackageName();
            if(!TextUtils.isEmpty(pkg))
                headers.put("Sdk-packagename", pkg);
        }
        String deviceId = getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("Sdk-deviceid", deviceId);
        }
        String contentMd5 =
            Md5Utils.md5Hex(content == null ? "" : content);
        if (contentMd5 != null && contentMd5.length() > 0) {
            headers.put("Sdk-contentmd5", contentMd5);
        }

        return sign(headers, accessSecret);
    }

    private static Map<String, String> sign(Map<String, String> headers,
                                            String accessSecret) {
        Map<String, String> signHeaders = new HashMap<>();
        // Every header built here starts with Sdk-, so all of them are signed. Sdk-signature is
        // added only after this copy, so it is not part of its own input.
        for (String key : headers.keySet()) {
            if (key.startsWith("Sdk-")) {
                signHeaders.put(key, headers.get(key));
            }
        }
        headers.put("Sdk-signature", Md5Utils.md5Hex(
                buildSignString(signHeaders, accessSecret)));
        return headers;
    }

    private static String buildSignString(Map<String, String> params,
                                          String accessSecret) {
        // TreeMap orders keys by case-sensitive String comparison. For example, Sdk-accesskey
        // comes before Sdk-apiver because 'c' < 'p', giving a string that begins
        // "Sdk-accesskey=...&Sdk-apiver=3.3&".
        Map<String, String> sortedParams = new TreeMap<String, String>(params);
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();

        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : entrys) {
                // Every pair ends with '&', so the secret follows the last '&' directly.
                stringBuilder.append(URLEncoder.encode(param.getKey(),
                        "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"))
                        .append('&');
            }
            // A null or empty accessSecret, which is what NetRequest passes, falls back to
            // ReportProxy's APPACESS key.
            if (!TextUtils.isEmpty(accessSecret)) {
                stringBuilder.append(accessSecret);
            } else {
                stringBuilder.append(ReportProxy.getInstance().getKey(ReportKind.APPACESS));
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this wrapper is not expected
            // to be reached.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }
}
