/*
 * Volley request for the encrypted API. getBody sends the content as the form field
 * "content=<text>", and parseNetworkResponse trims the reply and AES-decrypts it before parsing it
 * as JSON. Each parse reports the URL, status, network time and the sent and received byte counts
 * to MtaMonitor. It passes 0 after a successful decryption and 1 when decoding or JSON parsing
 * fails. The sent-byte count relies on getBody having run first, which matches Volley's order of
 * sending before parsing.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.extension.JsonObjectParamsRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.wellenix.tracker.MtaMonitor;
import com.util.AesCipher;
import mobi.ellaria.browser.report.ReportKind;
import mobi.ellaria.browser.report.ReportProxy;

import org.obroto.alog.ALog;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomJsonRequest extends JsonObjectParamsRequest {

    /**
     * Set by getBody and read by parseNetworkResponse as the request size; it is null, and so
     * counts as 0, when no body was sent.
     */
    private byte[] bodyBytes;
    private final String postContent;

    @Override
    protected void deliverResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        deliverJsonResponse(jsonObject);
    }

    public CustomJsonRequest(int method, String url, String content, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.postContent = content;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> retData = null;
        String url = getOriginUrl();
        int errorCode = response.statusCode;
        long elapsedTime = response.networkTimeMs;
        // inByteSize is the size of what was sent and outByteSize the size of what came back; each
        // is 0 when its array is null.
        long inByteSize = bodyBytes == null ? 0 : bodyBytes.length;
        long outByteSize = response.data == null ? 0 : response.data.length;
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (ALog.isColorLevel()) {
                ALog.d("response.data:", 2, jsonString);
            }
            // The response body is encrypted and has to be decrypted before parsing
            jsonString = jsonString.trim();
            // The decryption key is the constant prefix joined to ReportProxy's APPDE key.
            jsonString = AesCipher.decrypt(jsonString, "ACCESS_KEY_PLACEHOLDER" + ReportProxy.getInstance().getKey(ReportKind.APPDE));
            // Reported with 0 as soon as decryption returns. A JSONException from the parse below
            // then also reports 1 for the same response.
            MtaMonitor.reportMonitor(url, 0, errorCode, elapsedTime, inByteSize, outByteSize, 10);
            retData =
                    Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            MtaMonitor.reportMonitor(url, 1, errorCode, elapsedTime, inByteSize, outByteSize, 10);
            retData = Response.error(new ParseError(e));
        } catch (JSONException e) {
            MtaMonitor.reportMonitor(url, 1, errorCode, elapsedTime, inByteSize, outByteSize, 10);
            retData = Response.error(new ParseError(e));
        }
        return retData;
    }

    @Override
    public byte[] getBody() {
        try {
            String sendStr = "";
            // Null or empty content means no body at all. Otherwise the text follows "content="
            // without URL-encoding, so "abc" is sent as "content=abc".
            if (postContent != null && postContent.length() != 0) {
                sendStr = "content=" + postContent;
            } else {
                sendStr = null;
            }

            if (ALog.isColorLevel()) {
                ALog.d("SBL_CustomJsonObjectRequest", 2, "send body = " + sendStr);
            }

            // Stored so that parseNetworkResponse can report the request size.
            bodyBytes = sendStr == null ? null : sendStr.getBytes("UTF-8");
            return bodyBytes;
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    postContent, "UTF-8");
            bodyBytes = null;
            return null;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The parent hands the error to the listener first. The rest only assembles a description
        // from the error message, or from the request headers when the message is null, into a map
        // with the URL.
        super.deliverError(error);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("error:");
        String errorMsg = error == null ? null : error.getMessage();
        String headerMsg = null;
        if (null == errorMsg) {
            try {
                Map<String, String> requestHeaders = getHeaders();
                headerMsg = requestHeaders == null ? null : requestHeaders.toString();
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
            stringBuilder.append("null").append(";header:").append(headerMsg);
        } else {
            stringBuilder.append(errorMsg);
        }

        Map<String, String> dMsg = new HashMap<>();
        dMsg.put("url", getOriginUrl());
        dMsg.put("response", stringBuilder.toString());
    }

    protected void deliverJsonResponse(JSONObject response) {
        super.deliverResponse(response);
    }
}
