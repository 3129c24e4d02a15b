/*
 * Sends a raw JSON byte body through BodyJsonRequest at IMMEDIATE priority, so Volley dispatches
 * it ahead of lower-priority requests. It keeps the owning NetRequest, and
 * NetRequest.buildPostRequest uses it when encryption is off.
 */
package mobi.ellaria.browserlibrary.dal.request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

class ApiBodyRequest extends BodyJsonRequest {
    final NetRequest request;
    ApiBodyRequest(NetRequest request, int method, String url, byte[] body,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.request = request;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }
}
