/*
 * Volley request that sends a byte array supplied by the caller as its body and parses the reply
 * as plain JSON, with no decryption. The reply is decoded with the charset from its headers,
 * turned into a JSONObject and cached according to its cache headers. Decoding or JSON failures
 * become ParseError, so Volley routes them to the error listener. Delivery goes through
 * deliverJsonResponse, which subclasses can override to intercept the parsed object.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.extension.JsonObjectParamsRequest;

import java.io.UnsupportedEncodingException;

import org.obroto.alog.ALog;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyJsonRequest extends JsonObjectParamsRequest {
    private byte[] body;
    private String content;

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever produces JSONObject results.
        JSONObject jsonObject = (JSONObject) response;
        deliverJsonResponse(jsonObject);
    }

    public BodyJsonRequest(int method, String url, byte[] body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // The parent gets null params; the request body comes from getBody instead.
        super(method, url, null, listener, errorListener);
        this.body = body;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> retData = null;
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (ALog.isColorLevel()) {
                ALog.d("response.data:", 2, jsonString);
            }
            retData =
                    Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            retData = Response.error(new ParseError(e));
        } catch (JSONException je) {
            retData = Response.error(new ParseError(je));
        }
        return retData;
    }

    @Override
    public byte[] getBody() {
        try {
            if (ALog.isColorLevel()) {
                ALog.d("AdCustomJsonObjectRequest", 2, "send body = " + content);
            }
            // A non-empty byte body wins. An empty or null one falls back to the content string
            // encoded as UTF-8, or to null, meaning no body.
            if (body != null && body.length > 0) {
                return body;
            } else {
                return content == null ? null : content.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    content, "UTF-8");
            return null;
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        super.parseNetworkError(volleyError);
        return volleyError;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    protected void deliverJsonResponse(JSONObject response) {
        // Calls the parent's delivery, which hands the object to the listener given in the
        // constructor.
        super.deliverResponse(response);
    }
}
