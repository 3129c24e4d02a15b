/*
 * Sends an optional JSON body with caller-set headers and turns the reply into a JSONObject for a
 * listener. The body is serialized once in the constructor, and both getBodyContentType and
 * getBody depend on whether that string exists. On the network side, parseNetworkResponse decodes
 * the bytes with the charset named in the response headers and attaches cache metadata. Volley
 * then passes the parsed object to deliverResponse, which hands it to the listener.
 */
package com.android.volley.toolbox.extension;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request answered by a JSON object, with headers set by the caller. Raw on purpose: subclasses
 * override deliverResponse(Object) and hand a JSONObject to super.
 */
public class JsonObjectParamsRequest extends Request {

    private final Response.Listener<JSONObject> mListener;
    private final String mRequestBody;
    private Map<String, String> mHeaders;

    public JsonObjectParamsRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        // Serialized here, so later changes to jsonRequest do not reach the body; a null request
        // means no body and Volley's default content type.
        mRequestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    /** The URL as given; redirects are followed below Volley and leave it as it is. */
    public String getOriginUrl() {
        return getUrl();
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Replaces Volley's headers wholesale instead of merging with them; until setHeaders gets
        // a non-null map, the defaults are used.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return mRequestBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Encoded anew from the stored string on every call; a null body stays null, and an
            // encoding failure also yields no body.
            return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset falls back to "utf-8" when Content-Type names none, e.g. a bare
            // "application/json".
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        mListener.onResponse((JSONObject) response);
    }
}
