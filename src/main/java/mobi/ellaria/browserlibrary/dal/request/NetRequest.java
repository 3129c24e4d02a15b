/*
 * Collects everything for one API call and builds the matching Volley request. The constructor
 * turns the body into JSON with Gson and keeps both the plain UTF-8 bytes and an AES-encrypted
 * copy. It also signs the encrypted copy into headers through RequestSigner. buildGetRequest and
 * buildPostRequest choose the encrypted or the plain request class from the encrypted flag, and
 * they differ in their listeners. The Net listeners hand the whole JSON reply to Gson, while the
 * Api listeners first unwrap a code/msg/data envelope via parseResponse.
 */
package mobi.ellaria.browserlibrary.dal.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.extension.JsonObjectParamsRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.util.AesCipher;
import com.util.DeviceInfo;
import mobi.ellaria.browser.report.ReportKind;
import mobi.ellaria.browser.report.ReportProxy;
import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.dal.jsonbean.CustomResponse;

import org.obroto.alog.ALog;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest<T> {
    private Context context;
    private byte[] bodyBytes;
    String url;
    private int method = Request.Method.POST;

    Map<String, String> headers = null;
    boolean encrypted = false;

    /**
     * Encrypted form of the JSON body. It is null when the body was null, because encryptParams
     * returns null for empty text.
     */
    String encryptedBody = "";
    /**
     * Target type for Gson decoding in the listeners. responseType is consulted only when this is
     * null, and the constructor sets only responseClass.
     */
    Class responseClass;
    Type responseType;
    Callback<T> callback;

    public NetRequest(Context context, int method, Object body, String url,
                      Class responseClass, boolean encrypted, Callback<T> callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        headers = new HashMap<>();

        String jsonBody = "";
        // A null body gives an empty string. bodyBytes then becomes an empty array and
        // encryptedBody becomes null.
        if (body != null) {
            jsonBody = new Gson().toJson(body);
        }
        bodyBytes = jsonBody.getBytes(StandardCharsets.UTF_8);
        ALog.d("SBL_NetRequest", 2, "request:" + jsonBody + " url:" + url);
        this.method = method;
        // The content MD5 header is computed over this ciphertext, whichever request class is
        // chosen later. A null result is hashed by the signer as an empty string.
        encryptedBody = encryptParams(jsonBody);
        Map<String, String> signatureHeaders =
                RequestSigner.buildHeaders(context, encryptedBody, null, false);
        if (signatureHeaders != null) {
            headers.putAll(signatureHeaders);
        }
        this.encrypted = encrypted;
        this.responseClass = responseClass;
    }

    public String encryptParams(String requestParamStr) {
        // Empty or null input yields null rather than encrypting an empty string.
        if (TextUtils.isEmpty(requestParamStr)) {
            return null;
        }
        // The key is the device key joined to ReportProxy's APPEN key.
        return AesCipher.encrypt(requestParamStr,
                DeviceInfo.getInstance().getDeviceKey() + ReportProxy.getInstance().getKey(ReportKind.APPEN));
    }

    /**
     * Returns null only for a null response. msg and data are read with optString before "code",
     * so they keep whatever was found, or null for missing keys, even when a missing "code"
     * throws. In that case the exception is logged and code stays -1.
     */
    public CustomResponse parseResponse(String url, JSONObject response) {
        CustomResponse customResponse = null;
        if (response != null) {
            int code = -1;
            String msg = null;
            String data = null;
            try {
                msg = response.optString("msg", null);
                data = response.optString("data", null);
                code = response.getInt("code");
            } catch (JSONException e) {
                ALog.w("SBL_NetRequest", 2, ALog.getStackTraceString(e));
            }
            customResponse = new CustomResponse();
            customResponse.code = code;
            customResponse.msg = msg;
            customResponse.data = data;
        }
        return customResponse;
    }

    public JsonObjectParamsRequest buildGetRequest() {
        //构造响应
        Response.Listener listener = new NetSuccessListener(this);
        //构造错误
        Response.ErrorListener errorListener = new NetErrorListener(this);
        JsonObjectParamsRequest request;
        // Encrypted calls send encryptedBody as a form string; plain calls send the raw JSON
        // bytes.
        if (encrypted) {
            request = new ImmediateStringRequest(this, method, url, encryptedBody,
                    listener, errorListener);
        } else {
            request = new ImmediateBodyRequest(this, method, url, bodyBytes,
                    listener, errorListener);
        }

        if (headers != null) {
            request.setHeaders(headers);
        }
        return request;
    }

    public JsonObjectParamsRequest buildPostRequest() {
        //构造响应
        Response.Listener listener = new ApiSuccessListener(this);
        //构造错误
        Response.ErrorListener errorListener = new ApiErrorListener(this);
        JsonObjectParamsRequest request;
        if (encrypted) {
            request = new ApiStringRequest(this, method, url, encryptedBody, listener, errorListener);
        } else {
            request = new ApiBodyRequest(this, method, url, bodyBytes, listener, errorListener);
        }

        if (headers != null) {
            request.setHeaders(headers);
        }
        return request;
    }
}
